/*
 * Assembles a new QuebraPeso record for a plano de carga item from its vehicle entry.
 * buildQuebraPeso fills company, employee, lote or ordem de produção, and user stamp through
 * atribuiDadosLoteExpedienteOuOrdemProducao. It copies transporter, nota fiscal number, hide
 * counts and weights from the vehicle entry, and sets the monetary, percentage and flow fields to
 * zero. Finally, it asks QuebraPesoBO to enforce uniqueness when a record with the same company,
 * supplier and document already exists. This class never saves the object.
 * PlanoCargaServiceQuebraPesoUpdater later overwrites the curtume weight and arrival times on
 * stored records.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.industrial.ordemproducao.bo.QuebraPesoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.transporte.portaria.bo.ParametroPlanoCargaBO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;

import javax.annotation.Resource;

/**
 * Responsavel por montar um objeto de QuebraPeso baseado em um PlanoCargaItem.
 *
 */
@AntaraService
public class PlanoCargaServiceQuebraPesoBuilder {

    @Resource(name = "QuebraPesoBO")
    protected QuebraPesoBO quebraPesoBO;
    
    /**
     * Read only in the ordem de produção branch, where it supplies the responsible person from the
     * company's plano de carga parameters.
     */
    @Resource
    ParametroPlanoCargaBO parametroPlanoCargaBO;

    /**
     * Requires a PlanoCargaItemVeiculo with a non-null dtRecebimento. Otherwise a
     * NullPointerException is raised before the record is complete.
     */
    public QuebraPeso buildQuebraPeso(PlanoCargaItem planoCargaItem) {
        PlanoCargaItemVeiculo planoCargaItemVeiculo = planoCargaItem.getPlanoCargaItemVeiculo();

        QuebraPeso quebraPeso = new QuebraPeso();
        // This runs first because the uniqueness lookup at the end searches by the empresa set in
        // this step.
        atribuiDadosLoteExpedienteOuOrdemProducao(planoCargaItem, quebraPeso);
        
        quebraPeso.setPessoaTransportador(planoCargaItem.getPessoaTransportador());
        quebraPeso.setNrDocumento(planoCargaItemVeiculo.getNrNotaFiscal());
        // Document and curtume values start out equal: both counts take qtNotaFiscal and both
        // weights take qtNotaFiscalGer. A nota of 300 hides and 6000 gives 300 and 300, then 6000
        // and 6000.
        quebraPeso.setQtPelesDocumento(planoCargaItemVeiculo.getQtNotaFiscal());
        quebraPeso.setQtPelesCurtume(planoCargaItemVeiculo.getQtNotaFiscal());
        quebraPeso.setVlPesoDocumento(planoCargaItemVeiculo.getQtNotaFiscalGer());
        quebraPeso.setVlPesoCurtume(planoCargaItemVeiculo.getQtNotaFiscalGer());
        // Chegada e inicio da descarga usam apenas a data do recebimento
        quebraPeso.setDtChegadaCurtume(planoCargaItemVeiculo.getDtRecebimento().toLocalDate());
        quebraPeso.setHrChegadaCurtume(DateUtils.convertLocalDateToDate(planoCargaItemVeiculo.getDtRecebimento().toLocalDate()));
        // The start of unloading is set equal to the arrival time.
        quebraPeso.setHrInicioDescarga(quebraPeso.getHrChegadaCurtume());
        quebraPeso.setPessoa(planoCargaItem.getPessoaFornecedor());
        quebraPeso.setVlDescarnadoAparado(0d);
        quebraPeso.setVlAparasFrigorifico(0d);
        quebraPeso.setVlAparasCurtume(0d);
        quebraPeso.setDmGeraLancamento("S");
        quebraPeso.setDmSituacao("0");
        quebraPeso.setDmAtivoInativo("A");
        quebraPeso.setQtDistanciaPercorrida(0d);
        quebraPeso.setVlDesconto(0d);
        quebraPeso.setVlDescontoOriginal(0d);
        quebraPeso.setVlFrete(0d);
        quebraPeso.setVlFreteSujestao(0d);
        quebraPeso.setVlOutros(0d);
        quebraPeso.setVlQuebra(0d);
        quebraPeso.setVlTotal(0d);
        quebraPeso.setVlTotalSemIcms(0d);
        quebraPeso.setVlTotalEndossos(0d);
        quebraPeso.setVlTotalOutros(0d);
        quebraPeso.setVlTotalIcms(0d);
        quebraPeso.setVlComissao(0d);
        quebraPeso.setVlAparasPreDescarne(0d);
        quebraPeso.setVlAparasWetblue(0d);
        quebraPeso.setPeQuebraPeso(0d);
        quebraPeso.setPeQuebraPesoAceitavel(0d);
        quebraPeso.setPeIcmsCFOP(0d);
        quebraPeso.setQtPesoMedio(0d);
        quebraPeso.setVlUnitario(0d);
        quebraPeso.setVlIcms(0d);
        quebraPeso.setVlBonificacao(0d);
        quebraPeso.setPeQuebra(0d);
        quebraPeso.setVlPesoSal(0d);
        quebraPeso.setVlPesoGordura(0d);
        quebraPeso.setQtPelesFluxo(0d);
        quebraPeso.setVlPesoFluxo(0d);
        // The two bonificação totals are BigDecimal fields, which is why they take new
        // BigDecimal(0d) rather than 0d.
        quebraPeso.setVlTotalBonificacao(new BigDecimal(0d));
        quebraPeso.setQtBonificacao(new BigDecimal(0d));
        
        // This must stay last, because the lookup uses empresa, pessoa and nrDocumento, all of
        // which are set above.
        garanteUnicidadeQuebraPeso(quebraPeso);
        return quebraPeso;
    }

    /**
     * Only one source is used: the LoteExpediente when present, otherwise the item's
     * OrdemProducao. In the second case the OrdemProducao must be non-null, and a
     * ParametroPlanoCarga must exist for its company. The lote branch clears ordemProducao
     * explicitly, while the ordem branch leaves loteExpediente untouched.
     */
    private void atribuiDadosLoteExpedienteOuOrdemProducao(PlanoCargaItem planoCargaItem, QuebraPeso quebraPeso) {
        if(planoCargaItem.getLoteExpediente() != null){
            LoteExpediente loteExpediente = planoCargaItem.getLoteExpediente();
            Expediente expediente = loteExpediente.getExpediente();
            quebraPeso.setEmpresa(expediente.getEmpresa());
            quebraPeso.setPessoaFuncionario(expediente.getPessoaFuncionario());
            quebraPeso.setLoteExpediente(loteExpediente);
            quebraPeso.setUsuarioStamp(loteExpediente.getUsuarioStamp());
            quebraPeso.setOrdemProducao(null);
        }else{
            OrdemProducao ordemProducao = planoCargaItem.getOrdemProducao();
            ParametroPlanoCarga parametroPlanoCarga = parametroPlanoCargaBO.get(ordemProducao.getEmpresa());
            quebraPeso.setEmpresa(ordemProducao.getEmpresa());
            quebraPeso.setPessoaFuncionario(parametroPlanoCarga.getPessoaResponsavelGeracao());
            quebraPeso.setOrdemProducao(ordemProducao);
            quebraPeso.setUsuarioStamp(ordemProducao.getUsuarioStamp());
        }
    }

    /**
     * Nothing happens when no stored record matches. Otherwise QuebraPesoBO.garanteUnicidade
     * receives the new object, and the caller returns that same instance.
     */
    protected void garanteUnicidadeQuebraPeso(QuebraPeso quebraPeso) {
        QuebraPeso quebraPesoExistente = getQuebraPesoExistente(quebraPeso);
        if (quebraPesoExistente != null) {
            quebraPesoBO.garanteUnicidade(quebraPeso);
        }
    }

    /**
     * Matches on company, supplier Pessoa and document number, so all three must be set before the
     * call.
     */
    protected QuebraPeso getQuebraPesoExistente(QuebraPeso quebraPeso) {
       return quebraPesoBO.get(quebraPeso.getEmpresa(), quebraPeso.getPessoa(), quebraPeso.getNrDocumento());
    }
}
