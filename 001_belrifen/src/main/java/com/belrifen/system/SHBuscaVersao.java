/*
 * Reports the package manifest's Implementation-Version. When that attribute is absent, it falls
 * back to fixed major and minor strings joined by a space.
 */
package com.belrifen.system;

public class SHBuscaVersao {
  public static String Versao() {
    String majorVersion = "Trunk";
    String minorVersion = "20121221 000";
    return (SHBuscaVersao.class.getPackage().getImplementationVersion() == null) ? majorVersion
        + " " + minorVersion : SHBuscaVersao.class.getPackage().getImplementationVersion();
  }
}
