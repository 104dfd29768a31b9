/*
 * Declares no members, so it offers only what BaseBean provides.
 */
package com.daldeto.sqsmk.bean;

public class RegisterBean extends BaseBean{
}
