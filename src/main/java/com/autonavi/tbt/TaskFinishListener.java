/*
 * Task callback that, when a task finishes, drops it from its ThreadPoolManager's future map
 * without cancelling it.
 */
package com.autonavi.tbt;

class TaskFinishListener implements Task.TaskCallback
{

	@Override
	public void onStart(Task task) {
	}

	@Override
	public void onFinish(Task task) {
		manager.removeTask(task, false);
	}
	
	final ThreadPoolManager manager;
	TaskFinishListener(ThreadPoolManager manager){
		this.manager = manager;
	}

}
