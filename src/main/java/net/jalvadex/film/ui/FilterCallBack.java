/*
 * Calls back when a filter option is tapped, passing the option's URL.
 */
package net.jalvadex.film.ui;

//二级筛选选择后回调
interface FilterCallBack {
    void onClick(String url);
}
