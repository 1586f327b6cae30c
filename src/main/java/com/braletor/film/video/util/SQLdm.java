/*
 * Reads movie records from a prepackaged SQLite file, data.db. openDatabase copies that file from
 * the assets into the app's databases folder on first use and then opens the copy. Each static
 * query opens the database afresh, maps the rows into DataModel objects, and closes both cursor
 * and database before returning. The queries take their context from App.getContext(), so the
 * application context must be available when they run.
 */
package com.braletor.film.video.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.braletor.film.video.App;
import com.braletor.film.video.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLdm {

    //返回的是一个数据库的对象
    public SQLiteDatabase openDatabase(Context context) {
        //不能打开assets下的数据库文件，需要先将该文件拷贝到内存，然后打开
        //判断该文件是否存在，如果不存在，则将assets下的data.db数据库文件，拷贝到该路径下
        // /data/data/包名/databases　固定写法
        String path = "/data/data/" + context.getPackageName() + "/databases";
        // The same path is checked on every call, so the assets copy happens only while this file
        // is missing.
        String dbpath = path + "/data.db";
        //判断该数据库是否存在
        File file = new File(dbpath);
        if (file.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            //将assets下的data.db数据库拷贝到内存
            File pathStr = new File(path);
            Log.i("test", "pathStr=" + pathStr);
            // mkdir also returns false when the folder already exists, so the copy is attempted
            // either way, and only an IOException stops it.
            if (pathStr.mkdir()) {
                Log.i("test", "创建成功");
            } else {
                Log.i("test", "创建失败");
            }
            try {
                //创建文件
                InputStream ips = context.getAssets().open("data.db");
                Log.i("test", ips + "");
                FileOutputStream fos = new FileOutputStream(file);
                //定义一个数组
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
                // loop.
                int hasRead = 0;
                //从输入流读出数据并写入文件
                while ((hasRead = ips.read(buffer)) > 0) {
                    fos.write(buffer, 0, hasRead);
                }
                fos.flush();
                fos.close();
                ips.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written copy is removed, so the next call copies again.
                file.delete();
                // A null result tells the caller the database could not be prepared.
                return null;
            }
        }
        // After a successful copy the method calls itself once; the file now exists, so that call
        // takes the open branch.
        return openDatabase(context);
    }

    //用来执行查询的方法
    public static List<DataModel> queryHanju() {
        //创建DatabaseHelper对象
        SQLdm databaseHelper = new SQLdm();
        //1.得到数据库对象
        SQLiteDatabase db = databaseHelper.openDatabase(App.getContext());
        //2.定义游标执行查询语句
        String sql = "select * from datamodel limit 20,200";
        // LIMIT 20,200 skips the first 20 rows and returns up to the next 200, in whatever order
        // SQLite yields without an ORDER BY.
        Cursor cursor = db.rawQuery(sql, null);
        //3.遍历结果集
        List<DataModel> persons = new ArrayList<>();
        // moveToFirst is false for an empty result, so an empty list is returned rather than null.
        if (cursor.moveToFirst()) {
            do {
                DataModel p = new DataModel();
                // getColumnIndex gives -1 for an unknown name, so these names must match the
                // datamodel table's columns; note that miaoshu fills des.
                p.title = cursor.getString(cursor.getColumnIndex("title"));
                p.img = cursor.getString(cursor.getColumnIndex("image"));
                p.content = cursor.getString(cursor.getColumnIndex("content"));
                p.des = cursor.getString(cursor.getColumnIndex("miaoshu"));
                persons.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return persons;
    }

    //用来执行查询的方法
    public static List<DataModel> queryTab2List(int index, int pagesize) {
        //创建DatabaseHelper对象
        SQLdm databaseHelper = new SQLdm();
        //1.得到数据库对象
        SQLiteDatabase db = databaseHelper.openDatabase(App.getContext());
        //2.定义游标执行查询语句
        String sql = "select * from moviemodel limit ?,?";
        // Offset and page size are bound as text; for example, index 40 with pagesize 20 returns
        // rows 41 to 60 of moviemodel.
        Cursor cursor = db.rawQuery(sql, new String[]{index + "", pagesize + ""});
        //3.遍历结果集
        List<DataModel> persons = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel p = new DataModel();
                // The moviemodel table uses other column names: name becomes title and story
                // becomes des.
                p.title = cursor.getString(cursor.getColumnIndex("name"));
                p.des = cursor.getString(cursor.getColumnIndex("story"));
                p.img = cursor.getString(cursor.getColumnIndex("img"));
                p.content = cursor.getString(cursor.getColumnIndex("content"));
                p.movieContentType = cursor.getString(cursor.getColumnIndex("movieContentType"));
                p.rating = cursor.getString(cursor.getColumnIndex("rating"));
                p.directors = cursor.getString(cursor.getColumnIndex("directors"));
                p.actors = cursor.getString(cursor.getColumnIndex("actors"));
                p.locationName = cursor.getString(cursor.getColumnIndex("locationName"));
                persons.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return persons;
    }

    //用来执行查询的方法
    public static List<DataModel> querytype(String id, int limit) {
        //创建DatabaseHelper对象
        SQLdm databaseHelper = new SQLdm();
        //1.得到数据库对象
        SQLiteDatabase db = databaseHelper.openDatabase(App.getContext());
        //2.定义游标执行查询语句
        String sql = "select * from moviemodel  where movietype like ?  limit ? ";
        // The id is wrapped in % so any movietype containing it matches; for example, id "1" also
        // matches a type such as "12".
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + id + "%", limit + ""});
        //3.遍历结果集
        List<DataModel> persons = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel p = new DataModel();
                p.title = cursor.getString(cursor.getColumnIndex("name"));
                p.des = cursor.getString(cursor.getColumnIndex("story"));
                p.img = cursor.getString(cursor.getColumnIndex("img"));
                p.content = cursor.getString(cursor.getColumnIndex("content"));
                p.movieContentType = cursor.getString(cursor.getColumnIndex("movieContentType"));
                p.rating = cursor.getString(cursor.getColumnIndex("rating"));
                p.directors = cursor.getString(cursor.getColumnIndex("directors"));
                p.actors = cursor.getString(cursor.getColumnIndex("actors"));
                p.locationName = cursor.getString(cursor.getColumnIndex("locationName"));
                persons.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return persons;
    }
}
