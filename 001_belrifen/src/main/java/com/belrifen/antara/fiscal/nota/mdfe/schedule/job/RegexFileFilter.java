package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class RegexFileFilter implements FileFilter {

  private String pattern;

  public RegexFileFilter(String pattern) {
    this.pattern = pattern;
  }

  /**
   * Pattern.matches requires the whole file name to match, not just a prefix.
   */
  @Override
  public boolean accept(File pathname) {
    // Ignora arquivos modificados nos ultimos 20 segundos (ainda podem estar sendo gravados)
    return Pattern.matches(pattern, pathname.getName()) &&
        System.currentTimeMillis() - pathname.lastModified() > 20000L;
  }
}
