/*
 * Builds one InformeAberto for each BaixaManualOperacional that has no id yet, filling it from the
 * header bean and from the line, and links it back to the line through setInformeGerado. That link
 * is how adaptQts later writes each line's quantity onto its informe, and how the calling service
 * matches saved informes back to their lines. The maquinaBO field has no injection annotation, so
 * setMaquinaBO must be called before baixaManualTransform, which uses it to look up each
 * operation's machine.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.formulacao.bo.MaquinaBO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.BaixaManualOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.BaixaManualProgramacao;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * @category Transformer
 */
@AntaraService
public class BaixaManualOperacaoTransformer {
	
    private MaquinaBO maquinaBO;
    
    /**
     * Set maquinaBO
     * @param maquinaBO
     */
    public void setMaquinaBO(MaquinaBO maquinaBO) {
		this.maquinaBO = maquinaBO;
	}

    /**
     * Monta o os Informes Abertos da Baixa por Operação ou por Operacional.
     *
     * @param bean
     * @return
     */
    public List<InformeAberto> baixaManualTransform(BaixaManualProgramacao bean) {
        List<InformeAberto> informes = new ArrayList<InformeAberto>();
        for (BaixaManualOperacional baixaOperacional : bean.getBaixaManualOperacionais()) {
            // Lines that already have an id are left out of the result and get no informeGerado
            // here, so adaptQts skips them as well.
            if (baixaOperacional.getIdBaixaManualOperacional() != null) {
                continue; // Baixa já cadastrada.
            }
            InformeAberto informe = new InformeAberto();
            informe.setOrdemProducao(bean.getOrdemProducao());
            informe.setEmpresa(bean.getEmpresa());
            informe.setUsuarioStamp(bean.getUsuarioStamp());
            // A single computed timestamp is used for the entry, closing and adjusted dates, so
            // the three are always equal on a generated informe.
            Date dtMovimento = getDtWithHrServidor(baixaOperacional.getDtEncerramento());
            informe.setDtEntrada(dtMovimento);
            informe.setDtEncerramento(dtMovimento);
            informe.setDtInformeAjustada(dtMovimento);
            informe.setDmTipoEncerramentoOp(baixaOperacional.getTipoEncerramento());
            informe.setOperacao(baixaOperacional.getOpOperacional().getOperacao());
            // If an operation has no machine, the BusinessRuleException aborts the whole transform
            // and no list is returned, even for lines processed earlier.
            Maquina maquina = maquinaBO.getMaquinaOperacao(baixaOperacional.getOpOperacional().getOperacao());
            if (maquina == null) {
                throw new BusinessRuleException("NAO_VINCULO_DA_OPERACAO_COM_A_MAQUINA", true);
            }
            informe.setMaquina(maquina);
            informe.setOpOperacional(baixaOperacional.getOpOperacional());
            informe.setNrVezes(new Integer(1));
            informe.setOperadorLider(baixaOperacional.getOperador());
            // The operator must be non-null, since its turno is read here.
            informe.setTurno(baixaOperacional.getOperador().getTurno());
            // This back-link is what adaptQts and the service's equality match in setReference
            // depend on.
            baixaOperacional.setInformeGerado(informe);
            informes.add(informe);
        }
        return informes;
    }

    /**
     * Retorna a data com hora do servidor settada na data passada por parâmetro.
     *
     * @param dtEncerramento
     * @return
     */
    private Date getDtWithHrServidor(LocalDate dtEncerramento) {
        // Takes the closing day from dtEncerramento and the hour and minute from the server clock;
        // for example, a call made at 14:37 gives that day at 14:37.
        Calendar hora = Calendar.getInstance();
        Calendar c = DateUtils.truncatedCalendar(DateUtils.convertLocalDateToDate(dtEncerramento));
        c.set(Calendar.HOUR_OF_DAY, hora.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, hora.get(Calendar.MINUTE));
        return c.getTime();
    }

    /**
     * Ajusta a quantidade de peles no informe, de acordo com a quantidade informada na baixa.
     *
     * @param abrirTrabalho
     * @param bean
     */
    public void adaptQts(List<InformeAberto> abrirTrabalho,
            BaixaManualProgramacao bean) {
        // Only lines that got an informeGerado in baixaManualTransform are touched, so lines saved
        // earlier keep their quantities.
        for (BaixaManualOperacional baixaOperacional : bean.getBaixaManualOperacionais()) {
            if (baixaOperacional.getInformeGerado() != null) {
                baixaOperacional.getInformeGerado().setQtPeles(baixaOperacional.getQuantidade().doubleValue());
                // nrVezes is set back to 1, the same value given when the informe was built.
                baixaOperacional.getInformeGerado().setNrVezes(new Integer(1));
            }
        }
    }

}
