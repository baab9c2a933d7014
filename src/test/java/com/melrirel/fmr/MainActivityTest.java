package com.melrirel.fmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.melrirel.tselinatrainee.plugin.TselinaPlugin;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tselina.TselinaServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SystemWebView view;
    private HttpServer server;
    private String url;

    @Before
    public void start() throws Exception {
        // setup() takes the activity through its creation lifecycle before the lookup. The test
        // relies on MainActivity giving the web view the id 100; otherwise view is null and every
        // test fails.
        view = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(100);
        // Port 0 lets the system choose a free port, so the url line reads the real port back from
        // the bound address.
        server = TselinaServer.start(0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + TselinaServer.PATH;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Calls the plugin as Cordova does and waits for the WorkerThread's answer. */
    private String call(String action, Object... args) throws Exception {
        CordovaWebView webView = view.getCordovaWebView();
        CordovaPlugin plugin = webView.getPluginManager().getPlugin("TselinaPlugin");
        // A one-element array lets the anonymous callback hand the message back, because captured
        // locals must be effectively final.
        String[] message = new String[1];
        CountDownLatch answered = new CountDownLatch(1);
        // Overriding sendPluginResult catches the result here instead of letting it go to the web
        // view. The latch is released when the first result arrives.
        plugin.execute(action, new JSONArray(Arrays.asList(args)), new CallbackContext("1", webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                message[0] = result.getStrMessage();
                answered.countDown();
            }
        });
        // If no result comes within 40 seconds the test fails instead of hanging.
        assertTrue(answered.await(40, TimeUnit.SECONDS));
        return message[0];
    }

    private String form(String action, String address) throws Exception {
        // These are nine positional arguments after the address. The stub echoes every form pair
        // it receives, so later tests look for user7 and uuid-42 in the reply.
        return call(action, address, "user7", "hash", "camp3", "name", "model", "Android", "15", "uuid-42");
    }

    private String multipart(String action, String address, String photos) throws Exception {
        // The request XML holds quotes and angle brackets so the stores test can see them come
        // back escaped. photos is a comma-separated list of paths, and an empty string means no
        // photos.
        return call(action, address, "trainee", "stores", "user7", "secret", "<stores region=\"north\"/>", photos);
    }

    private File photo(String name, int size) throws Exception {
        File file = folder.newFile(name);
        // The file is filled with size zero bytes, so the byte count the stub reports for it
        // equals size.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void startLoadsIndexPageAndRegistersPlugin() throws Exception {
        assertEquals("file:///android_asset/www/index.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getCordovaWebView().getPluginManager().getPlugin("TselinaPlugin") instanceof TselinaPlugin);
    }

    @Test
    public void versionRequestAnswersManifestVersionName() throws Exception {
        assertEquals("1.0.0", call("versionRequest"));
    }

    @Test
    public void deletePhotoRequestDeletesFilesOrAnswersError() throws Exception {
        File first = photo("a.jpg", 1);
        File second = photo("b.jpg", 2);
        String reply = call("deletePhotoRequest", "file://" + first + ",file://" + second);
        assertTrue(reply.endsWith("<success>true</success>"));
        assertFalse(first.exists() || second.exists());
        // The first file was deleted by the previous call, so deleting it again by its bare path
        // must give error code 1020.
        assertTrue(call("deletePhotoRequest", first.getPath()).startsWith("<wss><error>Error Code: 1020"));
    }

    @Test
    public void loginRequestWithoutNetworkAnswersError() throws Exception {
        // Clearing the active network makes the device appear offline, so the login must fail with
        // code 1015.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(form("loginRequest", url).startsWith("<wss><error>Error Code: 1015"));
    }

    @Test
    public void loginAndFormsRequestsAnswerServerXml() throws Exception {
        // Both actions take the same form arguments, and the stub turns each name=value pair into
        // an element, so both replies must contain the user id and the UUID.
        for (String action : new String[] {"loginRequest", "formsRequest"}) {
            String reply = form(action, url);
            assertTrue(reply, reply.contains("<userId>user7</userId>") && reply.contains("<deviceUUID>uuid-42</deviceUUID>"));
        }
    }

    @Test
    public void storesRequestSendsFieldsAndRequestXml() throws Exception {
        String reply = multipart("storesRequest", url, "");
        // The stub writes the multipart text fields in the order they arrive, so this checks that
        // project, action and userid are sent first and in that order.
        assertTrue(reply, reply.contains("<project>trainee</project><action>stores</action><userid>user7</userid>"));
        // The request XML reaches the stub as request.xml inside the requestxml zip. The stub
        // escapes its text, which is why &lt; and &quot; are expected.
        assertTrue(reply, reply.contains("<requestxml>&lt;stores region=&quot;north&quot;/&gt;</requestxml>"));
    }

    @Test
    public void uploadRequestSendsEachPhoto() throws Exception {
        String reply = multipart("uploadRequest", url, "file://" + photo("front.jpg", 3) + "," + photo("back.jpg", 5));
        assertTrue(reply, reply.contains("<file name=\"front.jpg\" size=\"3\"/>"));
        assertTrue(reply, reply.contains("<file name=\"back.jpg\" size=\"5\"/>"));
    }

    @Test
    public void unservedPathAnswersHttpErrors() throws Exception {
        // The stub answers 404 for every path other than PATH. Form actions must report this as
        // code 1010 and multipart actions as code 1006, each followed by the HTTP status.
        String missing = url + "/missing";
        assertTrue(form("loginRequest", missing).startsWith("<wss><error>Error Code: 1010\nHTTP Error: 404"));
        assertTrue(multipart("storesRequest", missing, "").startsWith("<wss><error>Error Code: 1006\nHTTP Error: 404"));
    }

    @Test
    public void loginRequestWithMissingArgumentsAnswersError() throws Exception {
        // Only two of the ten arguments a login takes are given, which must yield code 1009.
        assertTrue(call("loginRequest", url, "user7").startsWith("<wss><error>Error Code: 1009"));
    }
}
