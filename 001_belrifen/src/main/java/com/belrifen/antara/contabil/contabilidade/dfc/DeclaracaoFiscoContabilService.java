/*
 * Builds the DFC declaration text for one filter: a header record, then quadro 17 lines from entry
 * notes, quadro 18 lines from exit notes, and quadro 22 lines from a subset of the entry notes.
 * DeclaracaoFiscoContabilAgrupador produces quadros 17 and 18, given the direction of the notes,
 * while quadro 22 is summed here by municipality. Only lines with a nonzero value are written,
 * which matches the header count, and each line ends with CRLF.
 */
package com.belrifen.antara.contabil.contabilidade.dfc;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class DeclaracaoFiscoContabilService {

	@Resource(name = "declaracaoFiscoContabilDAO")
	protected DeclaracaoFiscoContabilDAO declaracaoFiscoContabilDAO;

	@Resource(name = "ParametroContabilBO")
	protected ParametroContabilBO parametroContabilBO;

	public String generate(DeclaracaoFiscoContabilFilter bean) {
		StringBuffer buffer = new StringBuffer();
		ParametroContabil parametroContabil = parametroContabilBO.get(bean.getEmpresa(),true);
		List<ItemEscritaFiscal> buscaNotasEntrada = declaracaoFiscoContabilDAO.buscaNotasEntrada(bean, "DFC");
		// The entry list is used again below for quadro 22, so it is fetched only once.
		List<DeclaracaoFiscoContabil> valoresQuadro17 = geraValoresQuadro(buscaNotasEntrada, EntradaSaida.ENTRADA);
		List<ItemEscritaFiscal> buscaNotasSaida = declaracaoFiscoContabilDAO.buscaNotasSaida(bean, "DFC");
		List<DeclaracaoFiscoContabil> valoresQuadro18 = geraValoresQuadro(buscaNotasSaida, EntradaSaida.SAIDA);
		List<DeclaracaoFiscoContabil> valoresQuadro22 = geraValoresQuadro22(buscaNotasEntrada);
		// The header count covers the nonzero lines of quadros 17, 18 and 22.
		buffer.append(geraIdentificacaoContribuinte(bean, DecimalUtil.somar(retornaSize(valoresQuadro17),retornaSize(valoresQuadro18)).intValue() + retornaSize(valoresQuadro22).intValue(),parametroContabil));
		buffer.append(geraQuadro(valoresQuadro17));
		buffer.append(geraQuadro(valoresQuadro18));
		buffer.append(geraQuadro(valoresQuadro22));
		return buffer.toString();
	}

	/**
	 * Keeps only the entry notes of the five document models listed, then sums their vlContabil
	 * into one line per cdMunicipio, whose code is the municipality number as text. Example: two
	 * electric energy notes of municipality 123 worth 10.00 and 5.50 give one line with code 123
	 * and value 15.50. Notes without a municipality are dropped.
	 */
	private List<DeclaracaoFiscoContabil> geraValoresQuadro22(List<ItemEscritaFiscal> buscaNotasEntrada) {
		List<ItemEscritaFiscal> notasValidas=new ArrayList<ItemEscritaFiscal>();
		for (ItemEscritaFiscal itemEscritaFiscal : buscaNotasEntrada) {
			// The enum constant is the receiver of equals, so a note with no document model fails
			// every test instead of throwing.
			if (ModeloDocumento.NOTA_FISCAL_PRODUTOR.equals(itemEscritaFiscal.getModeloDocumento()) || 
				ModeloDocumento.NOTA_FISCAL_SERVICO_TRANSPORTE.equals(itemEscritaFiscal.getModeloDocumento()) || 
				ModeloDocumento.NOTA_FISCAL_SERVICO_COMUNICACAO.equals(itemEscritaFiscal.getModeloDocumento()) || 
				ModeloDocumento.NOTA_FISCAL_CONTA_FORNECIMENTO_AGUA_CANALIZADA.equals(itemEscritaFiscal.getModeloDocumento()) || 
				ModeloDocumento.NOTA_FISCAL_CONTA_ENERGIA_ELETRICA.equals(itemEscritaFiscal.getModeloDocumento())) {
				notasValidas.add(itemEscritaFiscal);
			}
		}
		// Soma o valor contabil por municipio
		Map<Integer,DeclaracaoFiscoContabil> declaracoes=new HashMap<Integer,DeclaracaoFiscoContabil>();
		DeclaracaoFiscoContabil aux=null;
		for (ItemEscritaFiscal itemEscritaFiscal : notasValidas) {
			if(itemEscritaFiscal.getCdMunicipio()!= null){
				if((aux = declaracoes.get(itemEscritaFiscal.getCdMunicipio()))==null){
					aux=new DeclaracaoFiscoContabil();
					aux.setCodigo(itemEscritaFiscal.getCdMunicipio().toString());
					// The first note of a municipality sets the value directly; each later note is
					// added to it with DecimalUtil.somar.
					aux.setValor(itemEscritaFiscal.getVlContabil());
				}else{
					aux.setValor(DecimalUtil.somar(aux.getValor(),itemEscritaFiscal.getVlContabil(),2));
				}
				declaracoes.put(itemEscritaFiscal.getCdMunicipio(), aux);
			}
		}
		// Values come out in HashMap order, so quadro 22 lines are not sorted by municipality.
		return new ArrayList<DeclaracaoFiscoContabil>(declaracoes.values());
	}
	
	/**
	 * Uses the same layout as the GI header, except that the DFC document type is written and the
	 * Codigo Norma is 8. The accountant CPF loses its dots and hyphens and is zero-padded on the
	 * right to 15 characters.
	 */
	protected String geraIdentificacaoContribuinte(DeclaracaoFiscoContabilFilter bean, Integer size,ParametroContabil parametroContabil) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("1"); // Codigo do registro
		buffer.append(bean.getTipoDocumento().getValue());
		buffer.append(bean.getEmpresa().getNrInscricaoEstadual());
		buffer.append(bean.getEmpresa().getNrCnpjCpf());
		buffer.append(bean.getDtInicial().toString("YYYY")).append("00");
		buffer.append("F");
		buffer.append(StringUtils.rightPad(parametroContabil.getDsCpfContador().replace(".", "").replace("-", ""), 15, "0"));
		buffer.append("8"); // Codigo Norma - Padrao '8'
		buffer.append("                                                           ");
		buffer.append(size);// Quantidade de quadros de dados

		buffer.append("\r\n");
		return buffer.toString();
	}

	protected List<DeclaracaoFiscoContabil> geraValoresQuadro(List<ItemEscritaFiscal> notas, EntradaSaida entradaSaida) {
		DeclaracaoFiscoContabilAgrupador agrupador = new DeclaracaoFiscoContabilAgrupador();
		agrupador.agrupa(notas, entradaSaida);
		return agrupador.retornaValores();
	}

	/**
	 * Skipping zero values here keeps the output in step with retornaSize, which counts only
	 * nonzero lines.
	 */
	protected String geraQuadro(List<DeclaracaoFiscoContabil> quadros) {
		StringBuffer buffer = new StringBuffer();
		for (DeclaracaoFiscoContabil quadro : quadros) {
			if (quadro.getValor().doubleValue() != 0)
				buffer.append(quadro.toString()).append("\r\n");
		}
		return buffer.toString();
	}
	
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
}
