package com.zenvotor.smartphone.bean;

import java.io.Serializable;

/**
 * The "about" text file of the brand, read with Gson in SystemSetActivity and handed to
 * AboutActivity as the Intent extra "aboutBean".
 */
public class AboutBean implements Serializable {
}
