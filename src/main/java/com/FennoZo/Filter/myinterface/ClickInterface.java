/*
 * Callback that receives a list of strings through onClick.
 */
package com.FennoZo.Filter.myinterface;

import java.util.ArrayList;

public interface ClickInterface {

    public void onClick(ArrayList<String> list);

}
