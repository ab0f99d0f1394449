package app.bridge;

/**
 * Calls a web page makes on the app (bridge "AndroidAppWeb"): open an element, open the pay page.
 */
public interface JsInterface {

  /**
   * json is an ElementVo.
   */
  void onClickElement(String json);

  void openElementVo(String eleType, String eleValue, int resType, int freeFlag, String source,
      String sourcePage, String eleId, int prodResType);

  void openPay(String resCode, String sourcePage, String operateId, String eleId, int resType,
      String extraInfo);
}
