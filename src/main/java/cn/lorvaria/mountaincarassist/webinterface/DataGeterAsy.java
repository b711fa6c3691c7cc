/*
 * Declares three fetch operations that take a two-dimensional string array of post parameters and
 * a Context; each returns nothing and reports through the given callback.
 */
package cn.lorvaria.mountaincarassist.webinterface;

import android.content.Context;

public interface DataGeterAsy {
    public void getData(String[][] postParmeter, GetDataBackcall bc, Context c);

    public void getListData(String[][] postParmeter, GetDataBackcall bc,
                            Context c);

    public void getCommentData(String[][] postParmeter, GetDataBackcall bc,
                               Context c);
}
