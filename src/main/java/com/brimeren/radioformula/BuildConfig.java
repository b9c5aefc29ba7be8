package com.brimeren.radioformula;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tr3sco.radio_formula";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 65;
  public static final String VERSION_NAME = "5.1";
  // Server addresses: each defaults to the address the code names and can be pointed elsewhere
  // with the Java system property given.
  public static final String URL_NEWS_GRAPHQL = System.getProperty("rf.url.news", "https://www.news-station.example/graphql");
  public static final String URL_NEWS_SITE_GRAPHQL = System.getProperty("rf.url.news_site", "https://www.news-site.example/graphql");
  public static final String URL_SPORTS_GRAPHQL = System.getProperty("rf.url.sports", "https://sports.broadcaster.example/graphql");
  public static final String URL_API_GRAPHQL = System.getProperty("rf.url.api_graphql", "https://api.example/graphql");
  public static final String URL_PODCASTS = System.getProperty("rf.url.podcasts", "https://api.example");
  public static final String URL_RADIO_STATIONS = System.getProperty("rf.url.stations", "https://api.example/");
  public static final String HOST_NETWORK_CHECK = System.getProperty("rf.host.network_check", "www.google.com.mx");
}
