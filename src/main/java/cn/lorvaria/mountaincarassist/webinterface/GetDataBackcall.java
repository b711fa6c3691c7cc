/*
 * Callback that receives fetch results or errors as untyped Objects, each through its own method.
 */
package cn.lorvaria.mountaincarassist.webinterface;

public interface GetDataBackcall {
    public void backcall(Object obj);

    public void errorBackcall(Object s);
}
