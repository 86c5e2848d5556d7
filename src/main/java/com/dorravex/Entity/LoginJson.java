/*
 * Wrapper that holds a single Login object in the field login.
 */
package com.dorravex.Entity;

public class LoginJson {

	Login login;

	public Login getLogin() {
		return login;
	}

	public void setLogin(Login login) {
		this.login = login;
	}
}
