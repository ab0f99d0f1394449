package com.brivetor.common.util;

import com.google.gson.Gson;

/**
 * json解析demo
 */

public class GsonDemo {
    private static String tag;

       public static void main(String[] args) {
          Gson gson = new Gson();
      }
}
