/*
 * Computes a lot's taxes by running a list of per-tax updater services chosen from the company's
 * general parameters. On first use, updateImpostos builds two lists from services created by name
 * through XMLBusinessFactory: the standard one (IPI, ICMS, COFINS, PIS, in that order) and the IVA
 * one (IVA, then IVA retenido). When the lot has an ItemNatureza, getImpostoUpdaters returns the
 * IVA list if ParametroGeral.usaIVA() is true and the standard list otherwise, and each updater's
 * updateImposto runs on the lot in list order. A lot without an ItemNatureza gets no tax rows from
 * this class.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorImpostosLoteExpedientePorCFOP implements GeradorImpostosLoteExpediente {
  @Resource
  protected ParametroGeralBO parametroGeralBO;

  /**
   * Built lazily and then reused for every call; IPI comes before ICMS because the ICMS updater
   * reads the lot's IPI row when adding IPI to its base.
   */
  protected List<LoteExpedienteImpostoUpdaterTemplate> updatersPadrao;

  protected List<LoteExpedienteImpostoUpdaterTemplate> updatersIVA;

  public GeradorImpostosLoteExpedientePorCFOP() {
    super();
  }

  @Override
  public void updateImpostos(LoteExpediente loteExpediente) {
    // The lock keeps two first calls arriving together from both building the lists; after that,
    // the lists are only read.
    synchronized (this) {
      if (CollectionsUtil.isEmpty(updatersPadrao)) {
        this.initializeUpdatersPadrao();
      }
      if (CollectionsUtil.isEmpty(updatersIVA)) {
        this.initializeUpdatersIVA();
      }
    }

    // Without an ItemNatureza the updaters are skipped entirely, since each of them reads flags
    // and rates from it.
    if (loteExpediente.getItemNatureza() != null) {
      List<LoteExpedienteImpostoUpdaterTemplate> impostoUpdaters = this.getImpostoUpdaters(loteExpediente);
      for (LoteExpedienteImpostoUpdaterTemplate impostoUpdater : impostoUpdaters) {
        impostoUpdater.updateImposto(loteExpediente);
      }
    }
  }

  private void initializeUpdatersPadrao() {
    updatersPadrao = new ArrayList<>();
    updatersPadrao.add(this.getLoteExpedienteImpostoUpdaterService("loteExpedienteImpostoUpdaterIPI"));
    updatersPadrao.add(this.getLoteExpedienteImpostoUpdaterService("loteExpedienteImpostoUpdaterICMS"));
    updatersPadrao.add(this.getLoteExpedienteImpostoUpdaterService("loteExpedienteImpostoUpdaterCOFINS"));
    updatersPadrao.add(this.getLoteExpedienteImpostoUpdaterService("loteExpedienteImpostoUpdaterPIS"));
  }

  private void initializeUpdatersIVA() {
    updatersIVA = new ArrayList<>();
    updatersIVA.add(this.getLoteExpedienteImpostoUpdaterService("loteExpedienteImpostoUpdaterIVA"));
    updatersIVA.add(this.getLoteExpedienteImpostoUpdaterService("loteExpedienteImpostoUpdaterIVARetenido"));
  }

  private LoteExpedienteImpostoUpdaterTemplate getLoteExpedienteImpostoUpdaterService(String serviceName) {
    return (LoteExpedienteImpostoUpdaterTemplate) XMLBusinessFactory.create(serviceName);
  }

  /**
   * Choice is made per call from the lot's company, so companies with and without IVA can share
   * this one service instance.
   */
  private List<LoteExpedienteImpostoUpdaterTemplate> getImpostoUpdaters(LoteExpediente loteExpediente) {
    ParametroGeral parametroGeral =
        this.parametroGeralBO.getParametroGeral(loteExpediente.getExpediente().getEmpresa(), true);
    if (parametroGeral.usaIVA()) {
      return this.updatersIVA;
    } else {
      return this.updatersPadrao;
    }
  }

}
