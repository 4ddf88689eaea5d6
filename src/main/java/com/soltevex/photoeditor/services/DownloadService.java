/*
 * Downloads a JSON settings document when the service is created and copies its five arrays into
 * local SQLite tables. onCreate builds a Volley queue and sends a GET to a URL read from AppPrefs.
 * The success listener stores the five arrays in fields and starts the first DecodeAppSettingData
 * task. Each task writes one array on a background thread inside one transaction, then, back on
 * the main thread, starts the task for the next array, so the tasks never share the myDatabase
 * field at the same time. A failed request, a missing key in the response or the end of the chain
 * stops the service.
 */
package com.soltevex.photoeditor.services;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.ConnectionDetector;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadService extends Service {
    private static final String TAG_REQUEST = "MY_TAG";
    /**
     * Created in onCreate and stopped in onDestroy; it carries the single settings request.
     */
    private RequestQueue mVolleyQueue;
    ConnectionDetector cd;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Reassigned by each DecodeAppSettingData task and closed in that task's finally block. The
     * tasks run one after another, so only one handle is open at a time.
     */
    SQLiteDatabase myDatabase;
    String AppDataSuccess;
    String TodayTrandingSuccess;
    JsonObjectRequest jsonObjRequest;
    public String CurveMastersuccess = "1";
    /**
     * Filled together in onResponse and read later by onPostExecute, which passes each array to
     * the next task in the chain.
     */
    JSONArray jsonArrayLightLeaks, jsonArrayPhotoEffects, jsonArrayPhotoArt, jsonArrayStickerCategories, jsonArrayABCCategories;
    DatabaseAdapter objDb;
    AppPrefs objPref;
    JSONObject responseAppData;
    public static String name = "";
    public static String email = "";

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");

        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        objPref = new AppPrefs(this);
        objDb = new DatabaseAdapter(this);
        mVolleyQueue = Volley.newRequestQueue(this);

        // The fetch is sent as soon as the service is created, so each new instance downloads and
        // writes the data again.
        getAppSettingData();
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so a response still pending at this point is
        // not delivered.
        mVolleyQueue.stop();
        stopSelf();
    }

    private void getAppSettingData() {
        // The two preference values are joined as they are, with no separator added between them.
        String BaseUri = objPref.getDownloadURL() + objPref.getFileName();
        // The builder adds no query parameters, so builder.toString() gives back the parsed base
        // URL.
        Uri.Builder builder = Uri.parse(BaseUri).buildUpon();

        Log.e("URl ", BaseUri);

        // A null body makes this a plain GET. Volley delivers both listeners on the main thread,
        // which AsyncTask.execute below requires.
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            responseAppData = response;
                            // All five arrays are read here because each later task takes its
                            // input from these fields. If any key is missing, getJSONArray throws,
                            // the catch below logs it, starts no task and stops the service.
                            jsonArrayLightLeaks = responseAppData.getJSONArray("LightLeaks");
                            jsonArrayPhotoEffects = responseAppData.getJSONArray("PhotoEffects");
                            jsonArrayPhotoArt = responseAppData.getJSONArray("PhotoArt");
                            jsonArrayStickerCategories = responseAppData.getJSONArray("StickerCategories");
                            jsonArrayABCCategories = responseAppData.getJSONArray("ABCCategories");
                            // Only the LightLeaks task starts here; each later array is started
                            // from the previous task's onPostExecute.
                            new DecodeAppSettingData(jsonArrayLightLeaks, "LightLeaks").execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopSelf();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // A failed request writes nothing and stops the service.
                        stopSelf();
                        // Every error branch is empty. The only effect of a failed request is the
                        // stopSelf call above.
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        }

                    }
                });
        // The request has a 30 000 ms initial timeout and one retry. Volley grows the timeout by
        // the 1.0 multiplier, so the retry waits 60 000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, 1, 1.0f));
        // The tag groups this request in the queue so it can be cancelled by tag.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * One task handles one payload array. type chooses the target table, the JSON key to read and
     * the next task to start.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;
        /**
         * jsonArrayTheme holds the item list of the category being written, in both the sticker
         * and ABC branches.
         */
        JSONArray jsonArraySticker, jsonArrayTheme, jsonArrayABCs;

        public DecodeAppSettingData(JSONArray jsonArr, String type) {
            this.jsonArr = jsonArr;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * The work depends only on jsonArr and type, and the method always returns null.
         */
        protected String doInBackground(Object... params) {


            try {
                // Each task opens its own handle (private mode) and closes it in the finally
                // block below.
                myDatabase = DownloadService.this.openOrCreateDatabase(
                        DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);

                // Type matching ignores case, here and in onPostExecute.
                if (type.equalsIgnoreCase("LightLeaks")) {

                    // The statement is compiled once per task and reused for every row, with its
                    // bindings cleared before each row.
                    SQLiteStatement stmtObject = myDatabase.compileStatement(
                            "INSERT INTO PhotoEditorEffect" + "("
                                    + "CategoryName,DirName,LockFlag) " + "VALUES "
                                    + "(?,?,?);");

                    // The delete and every insert for this category commit together at the
                    // setTransactionSuccessful call after the branches.
                    myDatabase.beginTransaction();
                    try {


                        // As for the sticker categories below, the category is deleted and written
                        // again only when its stored row count differs from the array length.
                        if (objDb.getNoOfRecordByCategory("PhotoEditorEffect", "LightLeaks", myDatabase) != jsonArr.length()) {
                            // The check compares counts only. With 10 stored rows and 10 entries
                            // that have new names, nothing is rewritten.
                            objDb.DeleteAllRecordByCategory("PhotoEditorEffect", "LightLeaks", myDatabase);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject Jobject = jsonArr.getJSONObject(i);

                                stmtObject.clearBindings();

                                // Indexes 0 to 5 get LockFlag "0" and the rest get "1". With 8
                                // entries, the first six rows are stored with "0" and entries 6
                                // and 7 with "1".
                                if (i > 5) {
                                    stmtObject.bindString(1, "LightLeaks");
                                    stmtObject.bindString(2, Jobject.getString("LightLeaks")
                                            .toString());
                                    stmtObject.bindString(3, "1");
                                    stmtObject.execute();
                                } else {
                                    stmtObject.bindString(1, "LightLeaks");
                                    stmtObject.bindString(2, Jobject.getString("LightLeaks")
                                            .toString());
                                    stmtObject.bindString(3, "0");
                                    stmtObject.execute();
                                }


                            }
                        }

                        // Reads the last entry only to log it. With an empty array, index -1 makes
                        // getJSONObject throw, and the catch below logs the exception.
                        Log.e("LightLeaks ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("LightLeaks").toString());

                    } catch (Exception e) {
                        // An exception in a branch is caught here, so control still reaches the
                        // setTransactionSuccessful call after the branches.
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("PhotoEffects")) {

                    // Same flow as the LightLeaks branch, with the category name and the JSON key
                    // both "PhotoEffects".
                    SQLiteStatement stmtObject = myDatabase.compileStatement(
                            "INSERT INTO PhotoEditorEffect" + "("
                                    + "CategoryName,DirName,LockFlag) " + "VALUES "
                                    + "(?,?,?);");

                    myDatabase.beginTransaction();
                    try {


                        if (objDb.getNoOfRecordByCategory("PhotoEditorEffect", "PhotoEffects", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("PhotoEditorEffect", "PhotoEffects", myDatabase);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject Jobject = jsonArr.getJSONObject(i);

                                stmtObject.clearBindings();

                                if (i > 5) {
                                    stmtObject.bindString(1, "PhotoEffects");
                                    stmtObject.bindString(2, Jobject.getString("PhotoEffects")
                                            .toString());
                                    stmtObject.bindString(3, "1");
                                    stmtObject.execute();
                                } else {
                                    stmtObject.bindString(1, "PhotoEffects");
                                    stmtObject.bindString(2, Jobject.getString("PhotoEffects")
                                            .toString());
                                    stmtObject.bindString(3, "0");
                                    stmtObject.execute();
                                }


                            }
                        }

                        Log.e("PhotoEffects ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("PhotoEffects").toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("PhotoArt")) {

                    // Same flow as the LightLeaks branch, with the category name and the JSON key
                    // both "PhotoArt".
                    SQLiteStatement stmtObject = myDatabase.compileStatement(
                            "INSERT INTO PhotoEditorEffect" + "("
                                    + "CategoryName,DirName,LockFlag) " + "VALUES "
                                    + "(?,?,?);");

                    myDatabase.beginTransaction();
                    try {


                        if (objDb.getNoOfRecordByCategory("PhotoEditorEffect", "PhotoArt", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("PhotoEditorEffect", "PhotoArt", myDatabase);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject Jobject = jsonArr.getJSONObject(i);

                                stmtObject.clearBindings();

                                if (i > 5) {
                                    stmtObject.bindString(1, "PhotoArt");
                                    stmtObject.bindString(2, Jobject.getString("PhotoArt")
                                            .toString());
                                    stmtObject.bindString(3, "1");
                                    stmtObject.execute();
                                } else {
                                    stmtObject.bindString(1, "PhotoArt");
                                    stmtObject.bindString(2, Jobject.getString("PhotoArt")
                                            .toString());
                                    stmtObject.bindString(3, "0");
                                    stmtObject.execute();
                                }


                            }
                        }

                        Log.e("PhotoArt ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("PhotoArt").toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("StickerCategories")) {
                    // Unlike the effect branches, each outer entry is its own category, with an
                    // item list under "Sticker" whose objects give DirName.
                    SQLiteStatement stmtObject = myDatabase.compileStatement("INSERT INTO StickerCategories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);");

                    myDatabase.beginTransaction();
                    try {
                        // Categories in the array are checked one by one. A category absent from
                        // the array keeps its stored rows.
                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject Jobject = jsonArr.getJSONObject(i);
                            jsonArrayTheme = Jobject.getJSONArray("Sticker");

                            // Example: a category stored with 2 rows whose "Sticker" list now has
                            // 3 items is deleted and written again as three rows. A category with
                            // a matching count is left untouched.
                            if (objDb.getNoOfRecordByCategory("StickerCategories", Jobject.getString("StickerCategories").toString(), myDatabase) != jsonArrayTheme.length()) {
                                objDb.DeleteAllRecordByCategory("StickerCategories", Jobject.getString("StickerCategories").toString(), myDatabase);
                                // Bindings are cleared once per category, but all four parameters
                                // are bound again for every row, so no value carries over between
                                // rows.
                                stmtObject.clearBindings();
                                for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                    JSONObject temp = jsonArrayTheme.getJSONObject(j);
                                    stmtObject.bindString(1, Jobject.getString("StickerCategories").toString());
                                    stmtObject.bindString(2, temp.getString("DirName")
                                            .toString());
                                    // Every sticker row gets LockFlag "1" and DownloadFlag
                                    // "false", both stored as strings.
                                    stmtObject.bindString(3, "1");
                                    stmtObject.bindString(4, "false");
                                    stmtObject.execute();
                                }
                            }


                        }

                        Log.e("StickerCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("StickerCategories").toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("ABCCategories")) {
                    // Same flow as the sticker branch, with the table and category key
                    // "ABCCategories" and the item list under "ABC".
                    SQLiteStatement stmtObject = myDatabase.compileStatement("INSERT INTO ABCCategories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);");

                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject Jobject = jsonArr.getJSONObject(i);
                            jsonArrayTheme = Jobject.getJSONArray("ABC");

                            if (objDb.getNoOfRecordByCategory("ABCCategories", Jobject.getString("ABCCategories").toString(), myDatabase) != jsonArrayTheme.length()) {
                                objDb.DeleteAllRecordByCategory("ABCCategories", Jobject.getString("ABCCategories").toString(), myDatabase);
                                stmtObject.clearBindings();
                                for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                    JSONObject temp = jsonArrayTheme.getJSONObject(j);
                                    stmtObject.bindString(1, Jobject.getString("ABCCategories").toString());
                                    stmtObject.bindString(2, temp.getString("DirName")
                                            .toString());
                                    stmtObject.bindString(3, "1");
                                    stmtObject.bindString(4, "false");
                                    stmtObject.execute();
                                }
                            }


                        }

                        Log.e("ABCCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("ABCCategories").toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Each type the class passes in matches one of the branches above, so a
                // transaction is open when this commit runs.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();

                // Requests a garbage collection after a failure, and the finally block still runs
                // afterwards.
                System.gc();

            } finally {
                // The "Success" message is logged whether or not the writes succeeded.
                Log.e("Insert ", "Success");
                // Closing here lets the next task in the chain open a fresh handle.
                myDatabase.close();

            }


            // onPostExecute does not use this value; it picks the next step from type alone.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground has committed and closed the database, so
         * the next task never overlaps this one. The chain goes LightLeaks → PhotoEffects →
         * PhotoArt → StickerCategories → ABCCategories. ABCCategories and any other type stop the
         * service.
         */
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            if (type.equalsIgnoreCase("LightLeaks")) {
                new DecodeAppSettingData(jsonArrayPhotoEffects, "PhotoEffects").execute();
            } else if (type.equalsIgnoreCase("PhotoEffects")) {
                new DecodeAppSettingData(jsonArrayPhotoArt, "PhotoArt").execute();
            } else if (type.equalsIgnoreCase("PhotoArt")) {
                new DecodeAppSettingData(jsonArrayStickerCategories, "StickerCategories").execute();
            } else if (type.equalsIgnoreCase("StickerCategories")) {
                new DecodeAppSettingData(jsonArrayABCCategories, "ABCCategories").execute();
            } else if (type.equalsIgnoreCase("ABCCategories")) {
                DownloadService.this.stopSelf();
            } else {
                DownloadService.this.stopSelf();
            }
        }
    }
}
