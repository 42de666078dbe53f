package com.cyralin.eastfirst.business.newsdetail.view.activity;

/**
 * The article screen for a device whose windows are not hardware accelerated: the same screen,
 * declared with its window not accelerated (the manifest).
 */
public class NewsDetailNotHardwareActivity extends NewsDetailHardwareActivity {
}
