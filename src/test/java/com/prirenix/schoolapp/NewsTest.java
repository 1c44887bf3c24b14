package com.prirenix.schoolapp;

import static org.junit.Assert.assertNotNull;

import com.prirenix.schoolapp.News.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void newsScreenOpens() {
        News news = Robolectric.buildActivity(News.class).setup().get();
        assertNotNull(news.findViewById(R.id.list_view));
    }
}
