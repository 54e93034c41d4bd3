/*
 * Reads a pipe-separated activity file line by line and turns each well-formed line into an
 * AtividadeEconomicaRegistry. transform keeps only the lines that canReadLine accepts.
 * createRegistry then takes the activity code from the first field, the start date from the third,
 * an optional end date from the fourth and an optional rate from the sixth. The second and fifth
 * fields are ignored.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.AtividadeEconomicaRegistry;
import com.belrifen.antara.exceptions.ApplicationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * <p>Classe responsável por ler o arquivo de atividades economicas</p>
 */
public class AtividadesEconomicasFileTransformer {

  private static final String PIPE  = Pattern.quote("|");

  /**
   * Six greedy fields split by five pipes: a line with fewer pipes does not match, and in a line
   * with more pipes the extra ones are absorbed into the leading fields.
   */
  private static final String REGEX = "^(.*)" + PIPE +
      "(.*)" + PIPE +
      "(.*)" + PIPE +
      "(.*)" + PIPE +
      "(.*)" + PIPE +
      "(.*)$";

  /**
   * Dates are a two-digit day, a two-digit month and a four-digit year with no separators; a blank
   * start date or malformed text makes Joda throw IllegalArgumentException.
   */
  private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("ddMMyyyy");
  private final DecimalFormat decimalFormat = new DecimalFormat("###,##");

  public List<AtividadeEconomicaRegistry> transform(File file) throws FileNotFoundException {
    List<AtividadeEconomicaRegistry> list = new ArrayList<>();

    // The scanner and reader are closed when reading ends.
    try (Scanner scanner = new Scanner(new FileReader(file))) {

      while (scanner.hasNext()) {
        String line = scanner.nextLine();
        if (canReadLine(line)) {
          list.add(createRegistry(line));
        }
      }
    }
    return list;
  }

  /**
   * Lines that fail this check are skipped silently instead of raising an error.
   */
  protected boolean canReadLine(String line){
    return StringUtils.isNotBlank(line) && Pattern.matches(REGEX, line);
  }

  protected AtividadeEconomicaRegistry createRegistry(String line){
      final Matcher matcher = Pattern.compile(REGEX).matcher(line);

      try {
        if (matcher.matches()) {
          String cdAtividade = matcher.group(1);
          LocalDate dtInicioEscrituracao = dateFormatter.parseDateTime(matcher.group(3)).toLocalDate();
          LocalDate dtFimEscrituracao = getLocalDate(matcher.group(4));
          Double peAliquota = getDouble(matcher.group(6));

          return new AtividadeEconomicaRegistry(cdAtividade, peAliquota, dtInicioEscrituracao, dtFimEscrituracao);
        }
        throw new ApplicationException(String.format("Invalid line content: %s", line));
      } catch (ParseException e) {
        throw new ApplicationException(String.format("Invalid line content: %s", line), e);
      }
  }

  /**
   * Converts a decimal comma to a point, so "2,5" becomes 2.5; blank text gives null.
   */
  private Double getDouble(String txDouble) throws ParseException {
    if (StringUtils.isNotBlank(txDouble)) {
      return Double.valueOf(txDouble.replace(",", "."));
    }
    return null;
  }

  private LocalDate getLocalDate(String txDate){
    if (StringUtils.isNotBlank(txDate)) {
      return dateFormatter.parseDateTime(txDate).toLocalDate();
    }
    return null;
  }
}
