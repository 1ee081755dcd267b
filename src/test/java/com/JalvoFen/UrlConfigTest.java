/*
 * Checks that UrlConfig.findVideoId pulls the same ID from a watch link with trailing parameters,
 * a youtu.be link and an embed iframe's HTML.
 */
package com.JalvoFen;

import com.JalvoFen.AsyncTask.UrlConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UrlConfigTest {

    @Test
    public void findVideoIdReadsEachLinkFormAndIsEmptyWithoutOne() {
        assertEquals("a1_B-2c3D4e", UrlConfig.findVideoId("https://www.youtube.com/watch?v=a1_B-2c3D4e&t=30s"));
        assertEquals("a1_B-2c3D4e", UrlConfig.findVideoId("https://youtu.be/a1_B-2c3D4e"));
        assertEquals("a1_B-2c3D4e", UrlConfig.findVideoId("<iframe src=\"https://www.youtube.com/embed/a1_B-2c3D4e\"></iframe>"));
        // Text with no link must give an empty string, not null.
        assertEquals("", UrlConfig.findVideoId("Video coming soon"));
    }
}
