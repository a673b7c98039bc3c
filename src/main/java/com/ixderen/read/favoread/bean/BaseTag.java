package com.ixderen.read.favoread.bean;

import java.io.Serializable;

/**
 * One tag of a book in the server's "tag" arrays. The app reads none of its fields.
 */
public class BaseTag implements Serializable {
}
