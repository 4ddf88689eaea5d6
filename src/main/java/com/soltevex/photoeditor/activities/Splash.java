package com.soltevex.photoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.soltevex.photoeditor.Encreypt.DHKeyAgreement;
import com.soltevex.photoeditor.Encreypt.LightDHKeyAgreement;
import com.soltevex.photoeditor.Encreypt.PhotoLabDHKeyAgreement;
import com.soltevex.photoeditor.Encreypt.StickersDHKeyAgreement;
import com.soltevex.photoeditor.R;
import com.soltevex.photoeditor.Utils.AppPrefs;
import com.soltevex.photoeditor.Utils.BASEKey;
import com.soltevex.photoeditor.Utils.CommonUtilities;
import com.soltevex.photoeditor.Utils.ConnectionDetector;
import com.soltevex.photoeditor.adapter.DatabaseAdapter;
import com.soltevex.photoeditor.services.DownloadService;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* The activity is a subclass of Activity and is responsible for displaying a splash screen with a progress bar and
   making requests to a remote server. It runs the key generator tasks and
   inserts fetched data into a local SQLite database. Finally, it redirects the user to another activity after some time delay.*/
public class Splash extends Activity {
    /*
     * It creates the activity and sets the content view to a layout called "activity_splash". 
     * It also initializes the progress bar and sets its width and height based on the screen width. It then checks for
     *  internet connectivity and, if connected, calls getData2(). Otherwise, it goes to SplashActivity1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The progress bar is a square 8% of the screen width, raised from the bottom by 10% of
        // it. On a 1080 px wide screen that is 86 px with a 108 px margin, because integer
        // division drops the fraction.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ProgressBar progressBar01 = (ProgressBar) findViewById(R.id.Progress_status_text);
        int progresswidth_01 = width * 8 / 100;
        RelativeLayout.LayoutParams text_progress_layoutParams_01 = new RelativeLayout.LayoutParams(progresswidth_01, progresswidth_01);
        text_progress_layoutParams_01.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text_progress_layoutParams_01.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        text_progress_layoutParams_01.bottomMargin = width * 10 / 100;
        progressBar01.setLayoutParams(text_progress_layoutParams_01);
        progressBar01.setVisibility(View.VISIBLE);

        objPref = new AppPrefs(this);
        CommonUtilities.SDCardPath = objPref.getSaveDirURL();
        cd = new ConnectionDetector(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        objDb = new DatabaseAdapter(this);
        objDb.createDatabase();

        // This task starts on every launch and nothing later waits for it, so it runs alongside
        // the connectivity check and the requests below.
        new BASE_AGREEMENT_CIPHER().execute();

        try {
            // Offline launches skip both the download request and the data import and go straight
            // to SplashActivity1.
            if (cd.isConnectingToInternet()) {
                getData2();
                Log.e("Service", "Started from splash");
            } else {
                callHome();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * It checks if the size of PIPMaster table in the database is 0. If it is, it performs certain actions:
     * It calls the "getDataSetDown()" function to send a request to the server.
     * It sets the first-time-loading preference to "false", indicating that it is not the first time the 
     * data is being loaded.
     * It executes a "DHKEY_AGREEMENT_CIPHER" asynchronous task.
     *     If the PIPMaster table size is not 0, it performs different actions:
     * It starts a new service called "DownloadService".
     * It calls the "callHome()" function.
     */
    private void getData2() {
        // An empty PIPMaster table selects the import path. On that path, navigation happens only
        // at the end of the DecodeAppSettingData chain, not here.
        if (objDb.getPIPMasterSize() == 0) {
            // Its response is ignored and nothing below waits for it.
            getDataSetDown();
            // The flag is stored as the string "false" and is written before the import has run,
            // so it does not depend on the import succeeding.
            objPref.setIsFirstTimeLoading("false");
            // Its onPostExecute calls getAppSettingData, so the settings download begins only
            // after all four key generators have returned or thrown.
            new DHKEY_AGREEMENT_CIPHER().execute();
        } else {
            Log.e("Service", "Started from splash");
            // DownloadService is started only when PIPMaster already has rows.
            startService(new Intent(Splash.this, DownloadService.class));
            callHome();
        }
    }

    /* 
       Its purpose is to send a POST request to the "setdownload" API endpoint with the package name of the application. The response is ignored.
  */
    private void getDataSetDown() {
        try {
            // If building the JSON throws, requestBody keeps whatever it held before (null on the
            // first call), and getBody then sends no body.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("aId", this.getApplicationContext().getPackageName());
            requestBody = jsonObject.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        android.net.Uri.Builder builder = android.net.Uri.parse(getString(R.string.content_server) + "appAdmin/index.php/api/setdownload").buildUpon();
        // The JSON argument is null; the body comes from the getBody override, which reads
        // requestBody when Volley sends the request.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST,
                builder.toString(),
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error body is parsed only for a ServerError that carries a response.
                        // The parsed object is not used further, and decoding or JSON failures are
                        // only printed.
                        String json = null;
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                JSONObject jObj = new JSONObject(json);
                                Log.e("", "");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                                // Couldn't properly decode data to string
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                // returned data is not JSONObject?
                            }
                        }
                        // Every branch is empty, so no error type changes the flow; the activity
                        // proceeds the same way whatever happens to this request.
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                    }
                }) {

            @Override
            public byte[] getBody() {
                try {
                    // A null requestBody yields a null body; otherwise the JSON text is sent as
                    // UTF-8 bytes, matching the content type below.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // This is a 30 s first timeout, one retry and a backoff multiplier of 1.0. Volley grows
        // the timeout by timeout × multiplier, so the retry waits 60 s and a request can take
        // about 90 s before a listener runs.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Both requests share this tag and the jsonObjRequest field, so the field holds only the
        // most recently built request.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /*
     *  It uses the Handler class's postDelayed() method to execute the task after a delay of 500 milliseconds (0.5 seconds). 
     * The task is to create an intent to start the SplashActivity1 activity, call the startActivity() and finish() methods to start the new activity and finish the
     *  current one, respectively, and call the overridePendingTransition() method to apply an animation to the transition.
     */
    public void callHome() {
        // The Handler binds to the calling thread's looper. Every call here comes from onCreate or
        // onPostExecute, both on the main thread, so startActivity and finish run there after 500
        // ms.
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                Intent obj_Intent = new Intent(Splash.this, SplashActivity1.class);
                                startActivity(obj_Intent);
                                finish();
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        }, 500);
    }

    /*
     * It makes a request to a remote server and retrieves 
     * app setting data in the form of a JSON object. It then extracts 
     * various arrays of data from the JSON object and passes it to an asynchronous 
     * task called DecodeAppSettingData to insert the data into a local SQLite database. 
     * */
    private void getAppSettingData() {
        // The URL is the two stored preferences joined as they are; no separator is inserted, so
        // the stored values must already form a complete address.
        android.net.Uri.Builder builder = android.net.Uri.parse(objPref.getDownloadURL() + objPref.getFileName()).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET,
                builder.toString(),
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The arrays are kept in fields because each DecodeAppSettingData task
                            // reads the next one from them in onPostExecute. If any key is
                            // missing, getJSONArray throws, the catch below prints it, and no
                            // import task or navigation starts from here.
                            responseAppData = response;
                            jsonArrayLightLeaks = responseAppData.getJSONArray("LightLeaks");
                            jsonArrayPhotoEffects = responseAppData.getJSONArray("PhotoEffects");
                            jsonArrayPhotoArt = responseAppData.getJSONArray("PhotoArt");
                            jsonArrayStickerCategories = responseAppData.getJSONArray("StickerCategories");
                            jsonArrayABCCategories = responseAppData.getJSONArray("ABCCategories");

                            // Only the first type is started here; each task starts the next when
                            // it finishes.
                            new DecodeAppSettingData(jsonArrayLightLeaks, "LightLeaks").execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request starts no import; the app goes on as when offline.
                        callHome();
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                    }
                });

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }
    // ---------------------------------------------------------------------
// Importing data AsyncTask Class
// --------------------------------------------------------------------------

    /*
     * The DecodeAppSettingData class extends AsyncTask<Object, Integer, String>. The array to import and its type
     * are passed in the constructor.
     * The doInBackground method does the actual background work, which is to insert data into the SQLite database
     *  using myDatabase object based on the type of data provided in the constructor. 
     * The onPostExecute method is called after the completion of doInBackground method to start the 
     * task for the next type, and goes to the next screen after the last one.
     */

    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        /**
         * jsonArrayTheme holds the nested Sticker or ABC array of the current outer item and is
         * overwritten on each outer iteration.
         */
        JSONArray jsonArr, jsonArrayTheme, jsonArraySticker, jsonArrayABC;
        String type;

        public DecodeAppSettingData(JSONArray jsonArr, String type) {
            this.jsonArr = jsonArr;
            this.type = type;
        }

        @Override
        protected String doInBackground(Object... param) {
            try {
                // The handle goes into the activity field myDatabase, shared by every
                // DecodeAppSettingData instance. The chain runs them one at a time, so only one
                // task uses it at once.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);

                if (type.equalsIgnoreCase("LightLeaks")) {
                    String sql = "INSERT INTO PhotoEditorEffect(CategoryName,DirName,LockFlag) VALUES (?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // The transaction begun in each branch is committed after the if-chain. The
                    // inner catch swallows row errors, so rows inserted before a failure are still
                    // committed.
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = jsonArr.getJSONObject(i);
                            statement.clearBindings();
                            // Items at index 0 to 5 get LockFlag "0" and the rest get "1". For
                            // example, of 10 items the first 6 are unlocked and 4 are locked.
                            if (i > 5) {
                                statement.bindString(1, "LightLeaks");
                                statement.bindString(2, obj.getString("LightLeaks").toString());
                                statement.bindString(3, "1");
                                statement.execute();
                            } else {
                                statement.bindString(1, "LightLeaks");
                                statement.bindString(2, obj.getString("LightLeaks").toString());
                                statement.bindString(3, "0");
                                statement.execute();
                            }
                        }
                        // This logs the last item. On an empty array getJSONObject(-1) throws; the
                        // catch below absorbs it, and the empty transaction is still committed.
                        Log.e("LightLeaks ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("LightLeaks").toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("PhotoEffects")) {

                    String sql = "INSERT INTO PhotoEditorEffect(CategoryName,DirName,LockFlag) VALUES (?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = jsonArr.getJSONObject(i);
                            statement.clearBindings();
                            if (i > 5) {
                                statement.bindString(1, "PhotoEffects");
                                statement.bindString(2, obj.getString("PhotoEffects").toString());
                                statement.bindString(3, "1");
                                statement.execute();
                            } else {
                                statement.bindString(1, "PhotoEffects");
                                statement.bindString(2, obj.getString("PhotoEffects").toString());
                                statement.bindString(3, "0");
                                statement.execute();
                            }
                        }
                        Log.e("PhotoEffects ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("PhotoEffects").toString());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("PhotoArt")) {
                    String sql = "INSERT INTO PhotoEditorEffect(CategoryName,DirName,LockFlag) VALUES (?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = jsonArr.getJSONObject(i);
                            statement.clearBindings();
                            if (i > 5) {
                                statement.bindString(1, "PhotoArt");
                                statement.bindString(2, obj.getString("PhotoArt").toString());
                                statement.bindString(3, "1");
                                statement.execute();
                            } else {
                                statement.bindString(1, "PhotoArt");
                                statement.bindString(2, obj.getString("PhotoArt").toString());
                                statement.bindString(3, "0");
                                statement.execute();
                            }
                        }
                        Log.e("PhotoArt ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("PhotoArt").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("StickerCategories")) {
                    // One row is written per nested Sticker entry, each repeating its parent's
                    // StickerCategories name. Every row is stored locked ("1") with DownloadFlag
                    // "false", both as strings.
                    String sql = "INSERT INTO StickerCategories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = jsonArr.getJSONObject(i);
                            statement.clearBindings();
                            jsonArrayTheme = obj.getJSONArray("Sticker");
                            for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                JSONObject obj1 = jsonArrayTheme.getJSONObject(j);
                                statement.bindString(1, obj.getString("StickerCategories").toString());
                                statement.bindString(2, obj1.getString("DirName").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();
                            }
                        }
                        Log.e("StickerCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("StickerCategories").toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("ABCCategories")) {
                    // This has the same shape as StickerCategories, reading the nested ABC array
                    // and the ABCCategories name.
                    String sql = "INSERT INTO ABCCategories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = jsonArr.getJSONObject(i);
                            statement.clearBindings();
                            jsonArrayTheme = obj.getJSONArray("ABC");
                            for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                JSONObject obj1 = jsonArrayTheme.getJSONObject(j);
                                statement.bindString(1, obj.getString("ABCCategories").toString());
                                statement.bindString(2, obj1.getString("DirName").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();
                            }
                        }
                        Log.e("ABCCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("ABCCategories").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This commits whatever the branch inserted, including a partial set if the
                // branch's own catch stopped the loop early.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                // This is reached only when an exception escapes a branch, for example from
                // opening the database or compiling the statement.
                System.gc();
            } finally {
                // This is logged on every path, whether or not anything was inserted.
                Log.e("Insert ", "Success");
                myDatabase.close();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The order is LightLeaks, PhotoEffects, PhotoArt, StickerCategories, ABCCategories,
            // then callHome. Starting each task only after the previous one finishes keeps the
            // shared myDatabase field from being reopened or closed under a running task.
            if (type.equalsIgnoreCase("LightLeaks")) {
                new DecodeAppSettingData(jsonArrayPhotoEffects, "PhotoEffects").execute();
            } else if (type.equalsIgnoreCase("PhotoEffects")) {
                new DecodeAppSettingData(jsonArrayPhotoArt, "PhotoArt").execute();
            } else if (type.equalsIgnoreCase("PhotoArt")) {
                new DecodeAppSettingData(jsonArrayStickerCategories, "StickerCategories").execute();
            } else if (type.equalsIgnoreCase("StickerCategories")) {
                new DecodeAppSettingData(jsonArrayABCCategories, "ABCCategories").execute();
            } else if (type.equalsIgnoreCase("ABCCategories")) {
                callHome();
            } else {
                // Any other type also ends the chain and navigates.
                callHome();
            }
        }
    }


    /*
     * The DHKEY_AGREEMENT_CIPHER async task runs the key generators of the different key agreement classes,
     *  each in its own try block. 
     * The onPostExecute() method is called after the doInBackground() method completes execution and it calls the 
     * getAppSettingData() method.
     * */
    public class DHKEY_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Each generator has its own try, so one failing does not skip the rest; all four
                // receive the same literal arguments.
                DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                LightDHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                PhotoLabDHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                StickersDHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs on the main thread once all four generators are done, and it queues the
            // settings request.
            getAppSettingData();
        }
    }

    /**
     * Create a BASE_AGREEMENT_CIPHER class that extends AsyncTask.
     * This class runs the BASEKey key generator.
     * The class has an override method doInBackground() that performs the key generation operation in a background thread.
     * The getApplicationContext() method is used to get the application context required for key  generation.
     */
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Nothing waits for this task, so Splash may move on before it finishes.
                BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    private static final String TAG_REQUEST = "MY_TAG";
    SQLiteDatabase myDatabase;
    String TodayTrandingSuccess, AppDataSuccess;
    JSONObject responseAppData;
    JsonObjectRequest jsonObjRequest;
    JSONArray jsonArrayABCCategories, jsonArrayLightLeaks, jsonArrayPhotoEffects, jsonArrayPhotoArt, jsonArrayStickerCategories;
    DatabaseAdapter objDb;
    ConnectionDetector cd;
    AsyncTask<Void, Void, Void> mRegisterTask;
    private RequestQueue mVolleyQueue;
    AppPrefs objPref;
    public static String name = "";
    public static String email = "";
    String requestBody;
}
