/*
 * Handles NotaCliente records for remitos by delegating to NotaClienteBO and SerieNotaFiscalBO.
 * Before a note is saved, its number is either filled from its series' next available number or
 * checked against existing notes. save and delete carry AntaraTransactional, so numbering and
 * writing run inside the annotated transaction. The setters let both BOs be supplied by hand in
 * place of the injected ones.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class RemitoService {

    @Resource(name="SerieNotaFiscalBO")
    private SerieNotaFiscalBO serieNotaFiscalBO;

    @Resource(name="NotaClienteBO")
    private NotaClienteBO notaClienteBO;

    public SerieNotaFiscal getSerieNotaFiscal(Empresa empresa) {
        return serieNotaFiscalBO.getAnUniqueSerie(empresa, "A", "S", "N");
    }

    @AntaraTransactional
    public void save(NotaCliente bean){
        // Numbering comes first so the BO receives a note whose nrNotaFiscalCliente is already
        // set.
        verificaNroNotaCliente(bean);
        notaClienteBO.save(bean, null, bean.getIndiceEconomico(), Boolean.FALSE);
    }

    private void verificaNroNotaCliente(NotaCliente bean) {
        // A null number is filled from the note's series; a caller-supplied number is kept but
        // rejected with NUMERO_DA_NOTA_JA_EXISTENTE when the BO reports it as already used.
        if(bean.getNrNotaFiscalCliente() == null){
            Integer numeracaoDisponivel = serieNotaFiscalBO.getNumeracaoDisponivel(bean.getSerieNotaFiscal());
            bean.setNrNotaFiscalCliente(numeracaoDisponivel);
        }else{
            if(notaClienteBO.verificaNroNotaClienteExistente(bean)){
                throw new BusinessRuleException("NUMERO_DA_NOTA_JA_EXISTENTE", true);
            }
        }
    }

    public List<NotaCliente> queryByExample(NotaCliente bean, LocalDate dtInicial, LocalDate dtFinal) {
        return notaClienteBO.queryByExample(bean, dtInicial, dtFinal);
    }

    public NotaCliente load(NotaCliente bean) {
        // Only the id of the passed bean is used; the note is reloaded through the BO.
        return notaClienteBO.get(bean.getIdNotaCliente());
    }

    @AntaraTransactional
    public void delete(OrigemPreLancamentoDefinitionDTO<NotaCliente> definitionDTO) {
        notaClienteBO.delete(definitionDTO, null, null, null);
    }

    public void setNotaClienteBO(NotaClienteBO notaClienteBO) {
        this.notaClienteBO = notaClienteBO;
    }

    public void setSerieNotaFiscalBO(SerieNotaFiscalBO serieNotaFiscalBO) {
        this.serieNotaFiscalBO = serieNotaFiscalBO;
    }
}
