/*
 * Request parameters: the artist code and project used for a similar-artist lookup.
 */
package com.dr.iptv.msg.req;

public class SimilarArtistRequest {
	public String artistCode;
	public String project;
}
