/*
 * Builds the GI declaration text for one filter: a header record, then quadro 3 lines from entry
 * notes and quadro 5 lines from exit notes. Entry and exit notes come from the DAO, are sorted by
 * state name, and are grouped into DeclaracaoFiscoContabil lines by the state grouping classes.
 * Lines with a zero value are left out of both the output and the header's count, because both use
 * the same test, so the count equals the number of data lines written. Each line ends with CRLF.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class DeclaracaoFiscoContabilGIService {
	
	@Resource(name="declaracaoFiscoContabilDAO")
	protected DeclaracaoFiscoContabilDAO declaracaoFiscoContabilDAO;
	
	@Resource(name="ParametroContabilBO")
	protected ParametroContabilBO parametroContabilBO;
	
	public String generate(DeclaracaoFiscoContabilFilter bean){
		StringBuffer buffer=new StringBuffer();
		// Supplies the accountant CPF that is written into the header.
		ParametroContabil parametroContabil = parametroContabilBO.get(bean.getEmpresa(), true);
		
		List<ItemEscritaFiscal> buscaNotasEntrada = declaracaoFiscoContabilDAO.buscaNotasEntrada(bean, "DFC");
		
		ordenaLista(buscaNotasEntrada);
		
		List<DeclaracaoFiscoContabil> quadro3 = geraValoresQuadros3(buscaNotasEntrada);
		
		List<ItemEscritaFiscal> buscaNotasSaida = declaracaoFiscoContabilDAO.buscaNotasSaida(bean, "DFC");
		
		ordenaLista(buscaNotasSaida);
		
		List<DeclaracaoFiscoContabil> quadro5 = geraValoresQuadros5(buscaNotasSaida);

		// Example: a quadro 3 with three lines, one of them zero, and a quadro 5 with two nonzero
		// lines give a count of 4.
		buffer.append(geraIdentificacaoContribuinte(bean,DecimalUtil.somar(retornaSize(quadro3),retornaSize(quadro5)).intValue(),parametroContabil));
		buffer.append(geraQuadro(quadro3));
		buffer.append(geraQuadro(quadro5));
		
		return buffer.toString();
	}
	
	/**
	 * Counts the lines whose value is not zero; a list that CollectionsUtil reports as empty
	 * yields 0.
	 */
	private Number retornaSize(List<DeclaracaoFiscoContabil> quadro5) {
		Integer size=0;
		if(CollectionsUtil.isNotEmpty(quadro5)){
			for (DeclaracaoFiscoContabil declaracaoFiscoContabil : quadro5) {
				if(declaracaoFiscoContabil.getValor().doubleValue()!=0)
					size++;
			}
		}
		return size;
	}

	private List<DeclaracaoFiscoContabil> geraValoresQuadros5(
			List<ItemEscritaFiscal> notas) {
		DeclaracaoFiscoContabilEstadoQuadro5Agrupador agrupador=new DeclaracaoFiscoContabilEstadoQuadro5Agrupador();
		agrupador.agrupa(notas);
		return agrupador.getResult();
	}

	private String geraQuadro(List<DeclaracaoFiscoContabil> list) {
		StringBuffer buffer=new StringBuffer();
		for (DeclaracaoFiscoContabil declaracao : list) {
			if(declaracao.getValor().doubleValue() != 0 )
				buffer.append(declaracao.toString()).append("\r\n");
		}
		return buffer.toString();
	}
	
	/**
	 * Fields are appended with no padding except the accountant CPF. Its dots and hyphens are
	 * removed and it is right-padded with zeros to 15 characters, so 123.456.789-01 becomes
	 * 123456789010000. The year of the start date is followed by 00, and the line ends with the
	 * data line count.
	 */
	protected String geraIdentificacaoContribuinte(DeclaracaoFiscoContabilFilter bean,Integer size,ParametroContabil parametroContabil){
		StringBuffer buffer=new StringBuffer();
		buffer.append("1");	// Codigo do registro
		buffer.append(bean.getTipoDocumentoGI().getValue());
		buffer.append(bean.getEmpresa().getNrInscricaoEstadual());
		buffer.append(bean.getEmpresa().getNrCnpjCpf());
		buffer.append(bean.getDtInicial().toString("YYYY")).append("00");
		buffer.append("F");	// Codigo Plano - Padrao 'F'
		buffer.append(StringUtils.rightPad(parametroContabil.getDsCpfContador().replace(".", "").replace("-", ""), 15, "0"));
		buffer.append(" ");	// Codigo Norma
		buffer.append("                                                           ");
		buffer.append(size);// Quantidade de quadros de dados
		
		buffer.append("\r\n");
		return buffer.toString();
	}
	
	/**
	 * Geracao Quadro3: notas de entrada agrupadas por estado
	 * 
	 * @param buscaNotasEntrada
	 * @return
	 */
	private List<DeclaracaoFiscoContabil> geraValoresQuadros3(List<ItemEscritaFiscal> buscaNotasEntrada) {
		DeclaracaoFiscoContabilEstadoAgrupador agrupador=new DeclaracaoFiscoContabilEstadoAgrupador();
		agrupador.agrupa(buscaNotasEntrada);
		return agrupador.getResult();
	}
	
	private void ordenaLista(List<ItemEscritaFiscal> buscaNotasEntrada){
		// Sorts in place, so the DAO's own list is reordered. Notes of one state end up next to
		// each other, and a null state name compares as empty and sorts first.
		Collections.sort(buscaNotasEntrada,new Comparator<ItemEscritaFiscal>() {
			@Override
			public int compare(ItemEscritaFiscal o1, ItemEscritaFiscal o2) {
				String nmEstadoIbge = o1.getNmEstadoIbge();
				String nmEstadoIbge2 = o2.getNmEstadoIbge();
				if(nmEstadoIbge==null) nmEstadoIbge="";
				if(nmEstadoIbge2==null) nmEstadoIbge2="";
				return nmEstadoIbge.compareTo(nmEstadoIbge2);
			}
		});
	}

}
