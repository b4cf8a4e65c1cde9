/*
 * Each test starts the module host through a Device start command that passes type as an int, a
 * url and an optional model_name, then inspects what the host placed in R.id.fragment_three. Type
 * 1 makes the url a fragment class name and type 2 makes it a path on the server. A class that
 * cannot be found ends with the app closed. Before each test the stub server is started and reset
 * and a new Device is made, so no test sees another's screens or server data.
 */
package com.pelnelix.ventures.tm_operation_complex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.pelnelix.ventures.config.TMServerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StubServer;
import mellaro.hlhj.fhp.tmvote.fragments.VoteListFgm;
import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module host opens a fragment by class name (type 1) or a web address (type 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ModuleHostTest {

    static final String HOST = "com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity";

    private Device device;

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        device = new Device();
    }

    @Test
    public void hostsAFragmentByClassNameUnderItsTitle() throws Exception {
        // model_name reaches the fragment as its "title" argument, which the next assertions
        // check.
        device.run("start " + HOST + " type:int=1 url=" + VoteListFgm.class.getName() + " model_name=投票");
        Fragment hosted = hosted();
        assertTrue(hosted instanceof VoteListFgm);
        assertEquals("投票", hosted.getArguments().getString("title"));
        assertTrue(hosted.getArguments().getBoolean("show_back_button"));
        // The host hides its own header bar when it passes show_back_button as true.
        assertEquals("the fragment shows its own back button", View.GONE,
                device.top().findViewById(R.id.base_header_rl).getVisibility());
        // This checks that the hosted fragment drew content, not only that it was created.
        assertTrue(device.dump().contains("校园好声音"));
    }

    @Test
    public void hostsAPathOfTheServerInAWebPage() throws Exception {
        device.run("start " + HOST + " type:int=2 url=/news/1 model_name=新闻");
        assertTrue(hosted() instanceof com.pelnelix.ventures.base.TMWebFragment);
        WebView page = (WebView) hosted().getView();
        // The relative url is joined to TMServerConfig.BASE_URL, so "/news/1" becomes BASE_URL
        // followed by "/news/1".
        assertEquals(TMServerConfig.BASE_URL + "/news/1", shadowOf(page).getLastLoadedUrl());
        // Unlike type 1, a hosted web page keeps the host's header visible.
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.base_header_rl).getVisibility());
    }

    @Test
    public void closesWhenTheFragmentClassIsUnknown() throws Exception {
        String said = device.run("start " + HOST + " type:int=1 url=mellaro.hlhj.fhp.tmvote.fragments.NoSuchFgm");
        assertTrue(said, said.contains("the app has closed"));
        // A null top means no activity is left.
        assertNull(device.top());
    }

    /**
     * The cast holds only while the host, a FragmentActivity, is the top screen.
     */
    private Fragment hosted() {
        return ((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_three);
    }
}
