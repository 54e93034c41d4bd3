/*
 * Contract for a bean that takes a request object and returns the result of launching it, passing
 * on any throwable.
 */
package com.belrifen.system;

public interface ILauncherBean {

    public Object launchBo(Object request) throws Throwable;

}
