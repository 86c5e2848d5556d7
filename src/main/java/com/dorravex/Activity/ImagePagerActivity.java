/*
 * Uses Image.ImagePagerActivity's image pager without changing anything.
 */
package com.dorravex.Activity;

import android.os.Bundle;

public class ImagePagerActivity extends Image.ImagePagerActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
