/*
 * Empty base class extended by the entity classes, with only a no-argument constructor.
 */
package com.dorravex.Entity;

public class Entity {

	public Entity() {

	}
}
