/*
 * Computes the next custom volume number. It builds the lowest and highest numbers the rule
 * allows, asks the DAO for the next free number in that range, and lets the cache swap it for a
 * valid number under a key of company, packaging, year and numbering line. It validates that
 * number last, so the cache's replacement is checked too.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.VolumeNumberRule;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeCache;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeDAO;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeKey;
import com.belrifen.antara.industrial.expedicao.domain.NumeracaoVolumeDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class NumeracaoVolumeCustomizadaServiceImpl implements NumeracaoVolumeCustomizadaService {

  @Resource
  protected NumeracaoVolumeDAO numeracaoVolumeDAO;

  @Resource
  protected NumeracaoVolumeCache numeracaoVolumeCache;

  @Resource
  protected NumeracaoVolumeCustomizadaValidation numeracaoVolumeCustomizadaValidation;

  @Override
  public Long getNextNumber(NumeracaoVolumeDTO dto) {
    // Each bound joins every rule item's segment in item order, as built for INICIAL or FINAL.
    Long nrInicial = new NumeracaoVolumeCustomizadoBuilder().buildInitialNumber(
        dto);
    Long nrFinal = new NumeracaoVolumeCustomizadoBuilder().buildFinalNumber(
        dto);
    System.out.println("Criando novo volume nro inicial =" + nrInicial + " e final = " + nrFinal + " pela numeracao volume customizada");

    Long nextNrVolume = numeracaoVolumeDAO.getNextNrVolume(nrInicial, nrFinal);
    System.out.println("verificando nos volumes o proximo nro deve ser = " + nextNrVolume);
    nextNrVolume = returnValidNumberOnCache(dto, nextNrVolume);
    System.out.println("substituiu o nro pelo proximo valido no cache = " + nextNrVolume);

    // Throws if the number is above the final bound or if a segment fails its item's own check.
    numeracaoVolumeCustomizadaValidation.validateNumber(nextNrVolume, dto);

    return nextNrVolume;
  }

  private Long returnValidNumberOnCache(NumeracaoVolumeDTO dto, Long nextNrVolume) {
    NumeracaoVolumeKey key = createKey(dto);
    nextNrVolume = numeracaoVolumeCache.returnValidNumber(key, nextNrVolume);
    return nextNrVolume;
  }

  /**
   * Builds the cache key. The year is the part chosen by the rules below.
   */
  private NumeracaoVolumeKey createKey(NumeracaoVolumeDTO dto) {

    Integer nrAno = dto.getNumeracaoVolumeParameter().getNrAno();

    // With no sequential year and no ANO item, the year is forced to 0, so all years share one key
    // and one sequence.
    if (dto.getNumeracaoVolumeParameter().getAnoSequencial() == SimNao.NAO &&
        !dto.getRegraNumeracaoVolume().existsRule(VolumeNumberRule.ANO)) {
      nrAno = 0;
    }

    // When the year matters but the parameter has none, the current year is used, taken from
    // Joda's LocalDate in the default time zone. A year that is already set is kept.
    if ((dto.getNumeracaoVolumeParameter().getAnoSequencial() == SimNao.SIM ||
        dto.getRegraNumeracaoVolume().existsRule(VolumeNumberRule.ANO)) && nrAno == null) {
      nrAno = new LocalDate().getYear();
    }

    return new NumeracaoVolumeKey(dto.empresaFromRule(), dto.embalagemFromRule(),
        nrAno, dto.linhaNumeracaoFromRule());
  }

}
