package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.FinalidadeEscrituracaoEnum;
import com.belrifen.antara.enums.IndicadorTipoECD;
import com.belrifen.antara.enums.LayoutSped;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;

import org.joda.time.LocalDate;

/**
 * Arquivo Digital da Contabilidade.
 */
public class ArquivoDigitalContabil extends AbstractBloco{

	
	private final Empresa empresa;

	private final LocalDate dtInicial;

	private final LocalDate dtFinal;

	private ParametroSped parametroSped;
	
	public ArquivoDigitalContabil(ParametroSped parametroSped, Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) {
		this.parametroSped = parametroSped;
		this.empresa = empresa;
		this.dtInicial = dtInicial;
		this.dtFinal = dtFinal;
	}

	/**
	 * Closing record 9999 carries the total line count from getSize().
	 */
	@Override
	public String encerramento(){
		//|9999|QTD_LIN_9|
		LineWriter writer = SpedHelper.createWriter(); 
		writer.appendColumn(getIdentificadorEncerramento())
			.appendColumn(String.valueOf(getSize()));
		return writer.toString();
	}
	
	@Override
	public String abertura(){
		//|0000|LECD|DT_INI|DT_FIN|NOME|CNPJ|UF|IE|COD_MUN|IM|IND_SIT_ESP|...
		LineWriter writer = SpedHelper.createWriter(); 
		writer.appendColumn(getIdentificadorAbertura())
			.appendColumn("LECD")
			.appendColumn(SpedHelper.format(dtInicial))
			.appendColumn(SpedHelper.format(dtFinal))
			.appendColumn(empresa.getNmRazaoSocial())
			.appendColumn(empresa.getNrCnpjCpf())
			.appendColumn(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa())
			.appendColumn(empresa.getNrInscricaoEstadual())
			.appendColumn(empresa.getCidade().getMunicipioIbge().getCdMunicipioIbge())
			.appendColumn(empresa.getNrInscricaoMunicipal())
			.appendColumn(REGISTRO_FACULTATIVO);
		// Comparison uses enum ordinal, so LayoutSped constants must stay declared in ascending
		// version order.
		if(parametroSped.getLeiauteContabil().ordinal() >= LayoutSped.DOIS_PONTO_ZERO.ordinal()) {
			//Indicador Início de Período - Layout 2 
			if(null == parametroSped.getInicioPeriodoEnum()) {
				throw new BusinessRuleException("Parametro \"Indicador início Período\" esta sem valor. Defina.");
			}
			writer.appendColumn(parametroSped.getInicioPeriodoEnum().getValue());
			//Existencia de NIRE - Layout 2
			if(null == parametroSped.getExistenciaNire()) {
				throw new BusinessRuleException("Parametro \"Existencia de NIRE\" nao esta definido. Defina.");
			}
			writer.appendColumn(parametroSped.getExistenciaNire().getValue());
			//Indicador de finalidade de escrituração - Layout 2
			if(null == parametroSped.getFinalidadeEscritura()) {
				throw new BusinessRuleException("Parametro \"Indicador de finalidade de escrituração\" nao esta definido. Defina.");
			}
			//A partir do layout 5 a finalidade é informada como original (0) ou demais (1)
			if (parametroSped.getLeiauteContabil().ordinal() >= LayoutSped.CINCO_PONTO_ZERO.ordinal()) {
				writer.appendColumn(getFinalidadeEscrituracaoEnumLayout5PontoZero());
			} else {
				writer.appendColumn(parametroSped.getFinalidadeEscritura().getValue());
			}
			
			//Hash - Hash do arquivo original ou do anterior(dependendo se é DEMONSTRAÇÕES SUBSTITUTIVAS ou ESCRITURAÇÃO ORIGINAL)
			if(FinalidadeEscrituracaoEnum.exigeHashSubstituida(parametroSped.getFinalidadeEscritura())) {
				if(null == parametroSped.getHashEscrituracao()) {
					throw new BusinessRuleException("Parametro Sped: \"Hash Escrituracao\" nao esta definido. Defina.");
				}
				writer.appendColumn(parametroSped.getHashEscrituracao());
			} else {
				//Sempre existe mas o valor pode ser nulo
				writer.appendColumn("");
			}
			//NIRE de escrituração anterior - Pode conter em branco ou NIRE
			if (parametroSped.getLeiauteContabil().ordinal() < LayoutSped.CINCO_PONTO_ZERO.ordinal()) {
				writer.appendColumn((parametroSped.getNireEscrituracaoSendoSubstituida() == null?"":parametroSped.getNireEscrituracaoSendoSubstituida().toString()));
			}
			//Porte da Empresa Layout 2
			if(null == parametroSped.getEmpresaPorte()) {
				throw new BusinessRuleException("Parametro \"Porte da Empresa\" nao tem valor. Defina.");
			}
			writer.appendColumn(parametroSped.getEmpresaPorte().getValue());
		}
		// getIndicadorTipoECD() is not null-checked here, unlike the layout 2 parameters.
		if(parametroSped.getLeiauteContabil().ordinal() >= LayoutSped.TRES_PONTO_ZERO.ordinal()) {
			//Layout 3
			writer.appendColumn(parametroSped.getIndicadorTipoECD().getValue());
			//Identificação da SCP
			writer.appendColumn(getIdentificacaoSCP());
		}
		if (parametroSped.getLeiauteContabil().ordinal() >= LayoutSped.QUATRO_PONTO_ZERO.ordinal()) {
			// Fixed "N" answer from layout 4 on.
			writer.appendColumn("N");
		}
		if (parametroSped.getLeiauteContabil().ordinal() >= LayoutSped.CINCO_PONTO_ZERO.ordinal()) {
			//Escrituração Contábil Consolidada
			if(parametroSped.getDmEscrituracaoContabilConsolidada() == null) {
				throw new BusinessRuleException("Parametro Sped: \"Escrituracao Contabil Consolidada\" nao esta definido. Defina.");
			}
			writer.appendColumn(parametroSped.getDmEscrituracaoContabilConsolidada().getValue());
		}
		return writer.toString();
	}

	/**
	 * Traz a {@link FinalidadeEscrituracaoEnum} no formato do layout 5:
	 * 0 para a escrituração original e 1 para as demais finalidades.
	 * @return String Original(0) ou Demais(1)
	 */
	public String getFinalidadeEscrituracaoEnumLayout5PontoZero(){
		if(FinalidadeEscrituracaoEnum.ORIGINAL.equals(this.parametroSped.getFinalidadeEscritura())) {
			return "0";
		}
		return "1";
	}

	/**
	 * @return a identificação da SCP quando o ECD é da SCP, senão null
	 */
	private String getIdentificacaoSCP() {
		if(parametroSped.getIndicadorTipoECD() == IndicadorTipoECD.ECD_DA_SCP) {
			return parametroSped.getIdentificacaoSCP();
		}
		return null;
	}
	

	@Override
	public String getIdentificadorAbertura() {
		return "0000";
	}

	@Override
	public String getIdentificadorEncerramento() {
		return "9999";
	}
	
}
