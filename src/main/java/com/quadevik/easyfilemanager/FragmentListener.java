/*
 * Callback that receives the code, four integers and two objects a BaseFragment sends out.
 */
package com.quadevik.easyfilemanager;

public interface FragmentListener {

    void onEvent(int what, int arg1, int arg2, int arg3, int arg4, Object extra1, Object extra2);
}
