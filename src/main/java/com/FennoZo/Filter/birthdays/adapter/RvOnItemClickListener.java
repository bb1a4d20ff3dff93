/*
 * Callback that receives the URL string of a tapped image thumbnail.
 */
package com.FennoZo.Filter.birthdays.adapter;

public interface RvOnItemClickListener {

    public void rvOnItemClick(String url);
}
