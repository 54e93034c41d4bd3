/*
 * Builds one zeroed LoteExpedienteImposto for a given tax type for each indexing parameter
 * configured for the lot's company, each carrying the economic index value for the expediente's
 * date. create loads the company's ParametroIndexador list and the company's own IndiceEconomico.
 * For each parameter, the value is 1 when the parameter's index is the company's index; otherwise
 * the stored value of that index on the expediente date is fetched. The rows are returned in
 * parameter order and point to the lot, but create does not add them to the lot's list.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class LoteExpedienteImpostoBuilder {

  @Resource(name = "IndiceEconomicoBO")
  protected IndiceEconomicoBO indiceEconomicoBO;

  @Resource(name = "ParametroIndexadorBO")
  protected ParametroIndexadorBO parametroIndexadorBO;

  @Resource
  protected ImpostoBO impostoBO;

  public LoteExpedienteImpostoBuilder() {
    super();
  }

  public List<LoteExpedienteImposto> create(LoteExpediente loteExpediente, TipoImpostoEnum tipoImpostoEnum) {
    Expediente expediente = loteExpediente.getExpediente();
    Empresa empresa = expediente.getEmpresa();
    LocalDate dtExpediente = expediente.getDtExpediente();

    // The expediente's company decides which indexers get a row, and its date decides which stored
    // index value is read.
    List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
    List<LoteExpedienteImposto> result = new ArrayList<>();
    // A null parameter list yields an empty result, as does an empty one.
    if (parametrosIndexadores != null) {
      IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
      for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
        LoteExpedienteImposto loteExpedienteImposto = new LoteExpedienteImposto();
        loteExpedienteImposto.setParametroIndexador(parametroIndexador);

        // This object is only a lookup key, index plus date, passed to indiceEconomicoBO.get
        // below.
        ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
        valorIndiceEconomico.setDtValorIndEconomico(dtExpediente);
        valorIndiceEconomico.setIndiceEconomico(
            loteExpedienteImposto.getParametroIndexador()
                                 .getIndiceEconomico());

        Double vlIndEconomico;
        // When the parameter uses the company's own index, the value is fixed at 1 and no stored
        // value is looked up; for any other index, a stored value must exist for that exact date.
        if (valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa)) {
          vlIndEconomico = 1d;
        } else {
          vlIndEconomico = indiceEconomicoBO.get(valorIndiceEconomico)
                                            .getVlIndEconomico()
                                            .doubleValue();
        }
        loteExpedienteImposto.setVlIndEconomico(vlIndEconomico);

        // Every amount, rate and reduction starts at zero, so the rows carry only the tax type,
        // indexer, lot link and index value.
        loteExpedienteImposto.setPeImposto(0D);
        loteExpedienteImposto.setVlBaseCalculo(0D);
        loteExpedienteImposto.setVlImposto(0D);
        loteExpedienteImposto.setPeReducaoBase(0D);
        loteExpedienteImposto.setImposto(this.getImposto(tipoImpostoEnum));
        loteExpedienteImposto.setLoteExpediente(loteExpediente);

        result.add(loteExpedienteImposto);
      }
    }

    return result;
  }

  private Imposto getImposto(TipoImpostoEnum tipoImpostoEnum) {
    return impostoBO.get(tipoImpostoEnum);
  }
}
