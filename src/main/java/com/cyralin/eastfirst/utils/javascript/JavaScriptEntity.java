/*
 * Holds JavaScript snippets, written as "javascript:" URLs, that a WebView loads into a page. They
 * read a news page's text and images, wire up clicks on images and shop links, close the image
 * viewer, switch between day and night colours, and set up a callback for a search page. Each
 * snippet reports back by calling a method on window.NewsDetail (JAVASCRIPT_TAG) or on the object
 * named WebSearchFragment.JS_INTERFACE_NAME. Those names must match the names under which the
 * native objects are registered with addJavascriptInterface, and the called methods must exist on
 * those objects.
 */
package com.cyralin.eastfirst.utils.javascript;

import com.cyralin.eastfirst.business.search.view.fragment.WebSearchFragment;

public class JavaScriptEntity {
    /**
     * 供页面回调的Javascript接口对象名
     */
    public final static String JAVASCRIPT_TAG = "NewsDetail" ;
    /**
     * 获取新闻页面中的文本
     */
    public final static String JAVASCRIPT_GET_CONTENT_TEXT = "javascript:(function(){var jcontent = document.getElementById('content').innerText ;window."+JAVASCRIPT_TAG+".getWebContent(jcontent); })()";
    /**
     * 图集中的所有图片的信息，图片的地址、高度、宽度、图片说明发送到app
     */

    public final static String JAVASCRIPT_GET_IAMGEARRAY = "javascript:(function getElements(){  var sb = '' ; var figureTag=document.getElementById('content').getElementsByTagName('figure'); for(var i = 0;i<figureTag.length;i++){\tvar imgAlts =  figureTag[i].getElementsByClassName('noclick') ; \tvar imgAlt =' ' ; if(imgAlts.length>=1){imgAltTag = imgAlts[0].getElementsByTagName('p') ; imgAlt = imgAltTag[0].innerHTML ;};\t  var imgTag = figureTag[i].getElementsByTagName('img') ;\t  var imgSrc = imgTag[0].src ;var imgwidth = imgTag[0].width ;var imgheight = imgTag[0].height ;var msg = imgAlt+'#_#'+imgSrc+'#_#'+imgwidth+'#_#'+imgheight+'@_@' ;sb = sb+msg ;}window."+JAVASCRIPT_TAG+".getImageInfo(sb); })()";
    /**
     * 为图片设定点击事件，针对img标签，发送的是img在img数据列表中的偏移值
     */
    public final static String JAVASCRIPT_IMAGE_CLICK = "javascript:(function assignImageClickAction(){var imgs=document.getElementById('content').getElementsByTagName('img');var length=imgs.length;for(var i=0;i<length;i++){  var img=imgs[i];  img.id = i;  img.onclick=function(){  var image = new Image();  image.src = this.src;  if(!image.complete){  this.src = this.src + '?'+Math.random() ;}var clickId = this.id ;\twindow."+JAVASCRIPT_TAG+".showImageGallery(clickId);return false;\t} }})()";


    // 关闭图片浏览器的Javascript
    public final static String JAVASCRIPT_STOP_IMAGEGALLERY0 = "javascript:(function removePSWP(){var pswps=document.getElementsByClassName('pswp') ;var pswp = pswps[0] ;pswp.parentNode.removeChild(pswp);})()";
    /**
     * The two stop snippets work as a pair: the first removes the first 'pswp' element, and this
     * one clears the class of the first 'my-simple-gallery' element. The link snippet blocks
     * default navigation and passes JSON with url, itemid, title, money and plat taken from the
     * link's attributes. The theme snippets report '1' for day and '0' for night through
     * updateTheme. The search snippet defines window.search360, which acts only when res.method is
     * 'search360', and sends openWebView, setHeight or share on by res.type.
     */
    public final static String JAVASCRIPT_STOP_IMAGEGALLERY1 = "javascript:(function stopA(){var gallery = document.getElementsByClassName('my-simple-gallery') ;gallery[0].className=' ' ;})()";
    /**
     * 为新闻页中的淘宝广告设置点击事件
     */
    public final static String JAVASCRIPT_DEAL_TAOBAO_AD =
            "javascript:(function(){" +
                    "var taobaoLinks  = document.getElementsByClassName('J-tb-link');" +
                    "    for (var i = 0;i<taobaoLinks.length;i++) {"+
                    "       var taobaoLink = taobaoLinks[i];" +
                    "      taobaoLink.onclick=function(e){" +
                    "           e.preventDefault();                             " +
                    "var param = new Object();" +
                    "          param.url=this.getAttribute('href');" +
                    "          param.itemid= this.getAttribute('biz-itemid');" +
                    "           param.title= this.getAttribute('data-title');" +
                    "           param.money= this.getAttribute('data-money');" +
                    "           param.plat= this.getAttribute('data-plat');" +
                    "           window."+JAVASCRIPT_TAG+".onTaobaoAdClick(JSON.stringify(param));" +
                    "       }" +
                    "     }" +
                    "})()";
    /**
     * 日间模式
     */
    public final static String JAVASCRIPT_THEME_DAY =
            "javascript:(function(){" +
                    "document.getElementsByTagName('body')[0].style.background='#f8f8f8';"+
                    "document.getElementsByTagName('body')[0].style.color= '#000000';" +
                    "var imgs = document.getElementsByClassName('img-wrap') ;" +
                    "for(i = 0; i < imgs.length; i++){\t\timgs[i].style.background='#E9E9E9';}" +
                    "window."+JAVASCRIPT_TAG+".updateTheme('1'); })()";
    /**
     * 夜间模式
     */
    public final static String JAVASCRIPT_THEME_NIGHT =
            "javascript:(function(){" +
                    "document.getElementsByTagName('body')[0].style.background='#151515';"+
                    "document.getElementsByTagName('body')[0].style.color= '#777777';" +
                    "var imgs = document.getElementsByClassName('img-wrap') ;" +
                    "for(i = 0; i < imgs.length; i++){" +
                    "\t\timgs[i].style.background='#292929';}"+
                    "window."+JAVASCRIPT_TAG+".updateTheme('0'); })()";
    /**
     * 360搜索页面的回调接口
     */
    public  final static String JAVASCRIPT_GET_SEARCH360 =

        "javascript:(function(){ window.search360 = function(res){"+
                "  if( res.method && String(res.method) =='search360' && res.type != null ){" +
                "  if(String(res.type) =='openWebView') {" +
                "  window. "+WebSearchFragment.JS_INTERFACE_NAME+".openWebView(res.url);"+
                "  console.log('openWebView: \\n'+res.url)" +
                "  }else if(String(res.type) =='setHeight' ) {" +
                "   window. "+WebSearchFragment.JS_INTERFACE_NAME+".setHeight(res.data);" +
                "   console.log('setHeight\\n res.data'+res.data )" +
                "     } else if(String(res.type) =='share' ) {" +
                "   window. "+WebSearchFragment.JS_INTERFACE_NAME+".share(res.title,res.url,res.desc);" +
                "   console.log('share\\n res.title'+res.title +'\\n url："+"'+ res.url + res.desc)" +
                "  }" +
                "   }" +
                "  }" +
                "})()";

}
