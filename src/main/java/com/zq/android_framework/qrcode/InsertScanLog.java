/*
 * Records scanned items as rows in the scan log database through a ScanLogDBHelper opened in the
 * constructor. Each insert method builds a five-slot String array and passes it to insertScanLog:
 * slot one is a resource id naming the kind of item, slot three usually the title, slot four the
 * image, slot five the crawl id or URL. For an outside link the row is written later, after a
 * background task fetches the page title, and that task then closes the helper. Callers should
 * call close() when they are done.
 */
package com.zq.android_framework.qrcode;

import android.content.Context;
import android.os.AsyncTask;

import com.zq.android_framework.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class InsertScanLog 
{
    /**
     * Opened in the constructor and shared by every insert method and by GetHtmlAsyn, so closing
     * it from either side releases it for both.
     */
    ScanLogDBHelper sl_db;
    
    public InsertScanLog(Context context)
    {
        sl_db = new ScanLogDBHelper(context);
    }
    
    /*关闭抓取数据库*/
    public void close(){
        if( sl_db != null )
        {
            sl_db.close();
        }
    }
    
    /*系统公告
     * 
     * id：抓取id，不是业务id
     * title：标题
     * img：图片
     */
    public void insertSysNews( String id , String title , String img ){
        //抓取详情id必须放在第五个字段
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_SYS_NEWS ) , null , title , img , id } );
    }
    
    /*单位网页
     *  
     * id：抓取id，不是业务id
     * title：标题
     * logo：url路径
     * img：图片
     */
    public void insertUnitWeb( String id , String title , String logo , String img ){
        // Web page rows put the crawl id in slot two and the URL in slot five, while the detail
        // rows leave slot two null and put the id in slot five.
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_UNIT_WEB ) , id , title , img , logo } );
    }
    
    /*会员网页
     * 
     * id：抓取id，不是业务id
     * title：标题
     * logo：url路径
     * img：图片
     */
    public void insertMemberWeb( String id , String title , String logo , String img ){
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_MEMBER_WEB ) , id , title , img , logo } );
    }
    
    /*单位详情
     *
     * id：抓取id，不是业务id
     * title：标题
     * img：图片
     */
    public void insertUnitDetail( String id , String title , String img ){
        //抓取详情id必须放在第五个字段
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_UNIT ) , null , title , img , id } );
    }
    
    /*会员详情
     *
     * id：抓取id，不是业务id
     * title：标题
     * img：图片
     */
    public void insertMemberDetail( String id , String title , String img ){
        //抓取详情id必须放在第五个字段
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_MEMBER ) , null , title , img , id } );
    }
    
    /*企业
     *
     * id：抓取id，不是业务id
     * title：标题
     * img：图片
     */
    public void insertCompany( String id , String title , String img ){
        //抓取详情id必须放在第五个字段
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_COM ) , null , title , img , id } );
    }
    
    /*商品(团购)
     * 
     * id：抓取id，不是业务id
     * title：标题
     * img：图片 background path 
     */
    public void insertProduct( String id , String title , String img ){
        // Same layout as the detail rows: slot two null, crawl id in slot five.
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_PRO ) , null , title , img , id } );
    }
    
    /*抽奖
     * 
     * id：抓取id，不是业务id
     * title：标题
     * img：图片 background path 
     */
    public void insertDraw( String id , String title , String img ){
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_DRAW ) , null , title , img , id } );
    }
    
    /*优惠
     * 
     * id：抓取id，不是业务id
     * title：标题
     * content：内容
     * img：图片
     */
    public void insertPreferent( String id , String title , String content , String img  ){
        // The title moves to slot two and the content takes slot three, where most other kinds
        // keep the title.
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_PRE ) , title , content , img , id } );
    }
    
    /*新闻
     * 
     * id：抓取id，不是业务id
     * title：标题
     * contenttime：时间
     */
    public void insertNews( String id , String title , String contenttime  ){
        // Slot three holds the time instead of a title, and there is no image.
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF_NEW ) , title , contenttime , null , id } );
    }
    
    /*本系统链接
        * 
        * title：标题
        * logo：url路径
        * img：图片
        */
    public void insertLink( String title , String logo , String img  ){
        // There is no crawl id; slot five holds the URL.
        sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKSELF ) , null , title , img , logo } );
    }
    
    /*外链
     * 
     * logo：url路径
     */
    public void insertOtherLink( String logo ){
        // Nothing is written yet: the task fetches the page off the calling thread and inserts the
        // row in onPostExecute, so this returns at once.
        new GetHtmlAsyn().execute( logo );
    }
    
    /*首页链接
     * 
     * title：标题
     * content：内容
     * img：图片
     * logo：url路径
     */
    public void insertHomeLink( String[] sl ){
        // The array is stored as given, so the caller must already use the five-slot layout.
        sl_db.insertScanLog( sl );
    }
    
    /*文本
     * 
     * title：标题
     * content：内容
     * img：图片
     * logo：url路径
     */
    public void insertText( String... sl ){
        sl_db.insertScanLog( sl );
    }
    
    /**
     * doInBackground runs the network fetch off the main thread; onPostExecute then runs on the
     * main thread and does the insert.
     */
    class GetHtmlAsyn extends AsyncTask<String, Integer, String>
    {
        /**
         * Keeps the URL passed to execute so that onPostExecute can store it in slot five.
         */
        String path = "";
        
        @Override
        protected String doInBackground( String... params )
        {
            path = params[0];
            // GetHTMLTitle falls back to the path itself when the fetch or title lookup fails, so
            // the result is only blank when the path was blank.
            return GetHTMLTitle( params[0] );
        }    
        
        @Override
        protected void onPostExecute( String result )
        {
            super.onPostExecute( result );
            // When the result is blank, no row is written and the helper is not closed here.
            if( result != null && !result.trim().equals("") )
            {
                System.out.println( "网页标题" + result );
                sl_db.insertScanLog( new String[]{ String.valueOf( R.id.LINKTEXT ) , null , result , null , path } );
                // Closes the shared helper once the title row is stored.
                close();
            }
        }
    
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }     
    }
    
    /**
     * jsoup 抓取页面标题
     * @param path
     * @return
     */
    private String GetHTMLTitle( String path )
    {
        Document doc = null;
        try
        {
            if( path.indexOf( "http://" ) == -1 &&
                path.indexOf( "https://" ) == -1 )
            {
                doc = Jsoup.connect( "http://" + path ).get();
            }
            else
            {
                doc = Jsoup.connect( path ).get();
            }
        }
        catch ( IOException e )
        {
            // On a failed request doc stays null, and the method returns the path unchanged.
            e.printStackTrace();
        }
        if( doc != null )
        {
            Elements newsHeadlines = doc.select( "title" );
            // Only the first title element is used, and a title with empty text also leaves the
            // path as the result.
            if( newsHeadlines != null && newsHeadlines.size() != 0 )
            {
                String result = "";
                result = newsHeadlines.first().text();
                if( result != null && !result.equals( "" ) )
                {
                    path = result;
                }
            }
        }
        // Returns the page title when one was found, otherwise the path as received.
        return path;
    }
}
