/*
 * Picks which scraper helper answers each request. Home and list requests try up to four site
 * helpers in an order set by sourceTpye: each failure is logged and the next helper is tried, and
 * the last helper's exception goes to the caller. Search uses nested try/catch blocks for the same
 * purpose, though its order for source 2 differs. Detail, play and filtered-list requests make no
 * attempt to fall back. They route by the URL's prefix to the helper whose baseUrl built that URL,
 * so a film found on one site is always opened on that site.
 */
package net.jalvadex.film.tools.net;

import android.text.TextUtils;

import java.util.List;

import net.jalvadex.film.model.FilmDetailBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.tools.LogsUtil;

public class Net {

    //首选来源 0:光棍 1:天空 2:星空 其他:天启
    public static int sourceTpye = 0;

    /**
     * Pages after the first come from category "1" through getVideoListOfIndex with no filter, so
     * they use that method's fallback order rather than this one.
     */
    public static List<VideoListBean> getHome(int pn) throws Exception{
        if(pn>1){
            return getVideoListOfIndex("1", pn, "").getDataList();
        }else {
            // i picks the i-th helper in the preferred order; each branch below returns at once on
            // success.
            int count = 4;
            for (int i=0; i<count; i++){
                try{
                    // Order for source 0: Ggyy, Tkys, Xkyy, then Tqyy.
                    if(sourceTpye==0){
                        switch (i){
                            case 0:
                                return HttpGgyyHelper.getInstance().indexList();
                            case 1:
                                return HttpTkysHelper.getInstance().indexList();
                            case 2:
                                return HttpXkyyHelper.getHome();
                            default:
                                return HttpTqyyHelper.getInstance().indexList();
                        }
                    }else if(sourceTpye==1){
                        switch (i){
                            case 0:
                                return HttpTkysHelper.getInstance().indexList();
                            case 1:
                                return HttpGgyyHelper.getInstance().indexList();
                            case 2:
                                return HttpXkyyHelper.getHome();
                            default:
                                return HttpTqyyHelper.getInstance().indexList();
                        }
                    }else if(sourceTpye==2){
                        switch (i){
                            case 0:
                                return HttpXkyyHelper.getHome();
                            case 1:
                                return HttpGgyyHelper.getInstance().indexList();
                            case 2:
                                return HttpTkysHelper.getInstance().indexList();
                            default:
                                return HttpTqyyHelper.getInstance().indexList();
                        }
                    }else {
                        switch (i){
                            case 0:
                                return HttpTqyyHelper.getInstance().indexList();
                            case 1:
                                return HttpGgyyHelper.getInstance().indexList();
                            case 2:
                                return HttpTkysHelper.getInstance().indexList();
                            default:
                                return HttpXkyyHelper.getHome();
                        }
                    }
                } catch (Exception e) {
                    LogsUtil.Companion.d("首页失败"+e.getMessage());
                    // Earlier failures are only logged; only the fourth helper's exception reaches
                    // the caller, so the causes of the first three are lost.
                    if(i==count-1){
                        throw e;
                    }
                }
            }
            // Java needs a return after the loop, but the last pass either returns or rethrows, so
            // this line is not reached.
            return null;
        }

    }

    /**
     * checkbox is either empty, meaning a plain category page, or a filter URL taken from an
     * earlier result's FilterBean.
     */
    public static VideoListFilterBean getVideoListOfIndex(String type_id, int pn, String checkbox) throws Exception{
        // With no filter URL, the same four-step fallback as getHome runs, passing the empty
        // checkbox through. For the Tqyy helper it calls getVideoListOfIndex2.
        if(checkbox==null || TextUtils.isEmpty(checkbox)){
            int count = 4;
            for (int i=0; i<count; i++){
                try{
                    if(sourceTpye==0){
                        switch (i){
                            case 0:
                                return HttpGgyyHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            case 1:
                                return HttpTkysHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            case 2:
                                return HttpXkyyHelper.getVideoListOfIndex(type_id, pn, checkbox);
                            default:
                                return HttpTqyyHelper.getInstance().getVideoListOfIndex2(type_id, pn, checkbox);
                        }
                    }else if(sourceTpye==1){
                        switch (i){
                            case 0:
                                return HttpTkysHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            case 1:
                                return HttpGgyyHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            case 2:
                                return HttpXkyyHelper.getVideoListOfIndex(type_id, pn, checkbox);
                            default:
                                return HttpTqyyHelper.getInstance().getVideoListOfIndex2(type_id, pn, checkbox);
                        }
                    }else if(sourceTpye==2){
                        switch (i){
                            case 0:
                                return HttpXkyyHelper.getVideoListOfIndex(type_id, pn, checkbox);
                            case 1:
                                return HttpGgyyHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            case 2:
                                return HttpTkysHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            default:
                                return HttpTqyyHelper.getInstance().getVideoListOfIndex2(type_id, pn, checkbox);
                        }
                    }else {
                        switch (i){
                            case 0:
                                return HttpTqyyHelper.getInstance().getVideoListOfIndex2(type_id, pn, checkbox);
                            case 1:
                                return HttpGgyyHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            case 2:
                                return HttpTkysHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
                            default:
                                return HttpXkyyHelper.getVideoListOfIndex(type_id, pn, checkbox);
                        }
                    }
                } catch (Exception e){
                    LogsUtil.Companion.d("首页失败"+e.getMessage());
                    // Since every pass returns or rethrows, a null checkbox never reaches the
                    // startsWith calls below.
                    if(i==count-1){
                        throw e;
                    }
                }
            }

        }

        // A filter URL already carries its site's baseUrl, so it is sent to the helper that
        // produced it and no other site is tried. Prefixes are tested in the order Tqyy, Xkyy,
        // Tkys; anything else goes to Ggyy.
        if(checkbox.startsWith(HttpTqyyHelper.baseUrl)){
            return HttpTqyyHelper.getInstance().getVideoListOfIndex2(type_id, pn, checkbox);
        }else if(checkbox.startsWith(HttpXkyyHelper.baseUrl)){
            return HttpXkyyHelper.getVideoListOfIndex(type_id, pn, checkbox);
        }else if(checkbox.startsWith(HttpTkysHelper.getBaseUrl())){
            return HttpTkysHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
        }else {
            return HttpGgyyHelper.getInstance().getVideoListOfIndex(type_id, pn, checkbox);
        }
    }

    /**
     * Same fallback idea written as nested try/catch: three failures are logged, and the fourth
     * helper's call is not caught, so its exception goes to the caller. For source 2 the order is
     * Xkyy, Tkys, Ggyy, Tqyy, which differs from getHome.
     */
    public static List<VideoListBean> search(String keyWord, int pn) throws Exception {
        if(sourceTpye==0){
            try {
                return HttpGgyyHelper.getInstance().search(keyWord, pn);
            }catch (Exception e0){
                LogsUtil.Companion.d("光棍失败"+e0.getMessage());
                try {
                    return HttpTkysHelper.getInstance().search(keyWord, pn);
                }catch (Exception e1){
                    LogsUtil.Companion.d("天空失败"+e1.getMessage());
                    try {
                        return HttpXkyyHelper.search(keyWord, pn);
                    }catch (Exception e2){
                        LogsUtil.Companion.d("星空失败"+e2.getMessage());
                        return HttpTqyyHelper.getInstance().search(keyWord, pn);
                    }

                }
            }
        }else if(sourceTpye==1){
            try {
                return HttpTkysHelper.getInstance().search(keyWord, pn);
            }catch (Exception e0){
                LogsUtil.Companion.d("天空失败"+e0.getMessage());
                try {
                    return HttpGgyyHelper.getInstance().search(keyWord, pn);
                }catch (Exception e1){
                    LogsUtil.Companion.d("光棍失败"+e1.getMessage());
                    try {
                        return HttpXkyyHelper.search(keyWord, pn);
                    }catch (Exception e2){
                        LogsUtil.Companion.d("星空失败"+e2.getMessage());
                        return HttpTqyyHelper.getInstance().search(keyWord, pn);
                    }

                }
            }
        }else if(sourceTpye==2){
            try {
                return HttpXkyyHelper.search(keyWord, pn);
            }catch (Exception e0){
                LogsUtil.Companion.d("星空失败"+e0.getMessage());
                try {
                    return HttpTkysHelper.getInstance().search(keyWord, pn);
                }catch (Exception e1){
                    LogsUtil.Companion.d("天空失败"+e1.getMessage());
                    try {
                        return HttpGgyyHelper.getInstance().search(keyWord, pn);
                    }catch (Exception e2){
                        LogsUtil.Companion.d("光棍失败"+e2.getMessage());
                        return HttpTqyyHelper.getInstance().search(keyWord, pn);
                    }

                }
            }
        }else {
            try {
                return HttpTqyyHelper.getInstance().search(keyWord, pn);
            }catch (Exception e0){
                LogsUtil.Companion.d("天启失败"+e0.getMessage());
                try {
                    return HttpGgyyHelper.getInstance().search(keyWord, pn);
                }catch (Exception e1){
                    LogsUtil.Companion.d("光棍失败"+e1.getMessage());
                    try {
                        return HttpTkysHelper.getInstance().search(keyWord, pn);
                    }catch (Exception e2){
                        LogsUtil.Companion.d("天空失败"+e2.getMessage());
                        return HttpXkyyHelper.search(keyWord, pn);
                    }

                }
            }
        }
    }

    /**
     * id is an absolute href from a list item. Its prefix names the site that built it, tested in
     * the order Tqyy, Xkyy, Tkys, and any other prefix goes to Ggyy. A failure here is not retried
     * elsewhere.
     */
    public static FilmDetailBean detail(String id) throws Exception {
        LogsUtil.Companion.d("详情："+id);
        if(id.startsWith(HttpTqyyHelper.baseUrl)){
            return HttpTqyyHelper.getInstance().detail(id);
        }else if(id.startsWith(HttpXkyyHelper.baseUrl)){
            return HttpXkyyHelper.detail(id);
        }else if(id.startsWith(HttpTkysHelper.getBaseUrl())){
            return HttpTkysHelper.getInstance().detail(id);
        }else {
            return HttpGgyyHelper.getInstance().detail(id);
        }
    }

    /**
     * Episode URLs are routed by prefix in the same order as detail, so playback is resolved by
     * the site whose detail page listed the episode.
     */
    public static String getPlayUrl(String url) throws Exception{
        LogsUtil.Companion.d("获取播放地址："+url);
        if(url.startsWith(HttpTqyyHelper.baseUrl)){
            return HttpTqyyHelper.getInstance().getPlayUrl(url);
        }else if(url.startsWith(HttpXkyyHelper.baseUrl)){
            return HttpXkyyHelper.getPlayUrl(url);
        }else if(url.startsWith(HttpTkysHelper.getBaseUrl())){
            return HttpTkysHelper.getInstance().getPlayUrl(url);
        }else {
            return HttpGgyyHelper.getInstance().getPlayUrl(url);
        }
    }
}
