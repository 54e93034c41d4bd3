package com.belrifen.antara.custo.report.view.abstractView;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * 
 * Classe base para o DTO do relatório de consulta de itens de custo para a Ordem de Produção Os dados estão desnormalizados de forma
 * a facilitar a exibição do relatório.
 * 
 */
public abstract class AbstractMovimentoConsultaCustoOPReportView implements Serializable
{

	/**
	 * The id is kept apart from ordemProducao, and setOrdemProducao never fills it.
	 */
	private Integer idOrdemProducao;
	/**
	 * Define se a ordem de produção está sendo consultada com unidade principal ou gerencial
	 * PRINCIPAL = unidade principal <br/>
	 * GERENCIAL = unidade gerencial
	 * 
	 */
	private PrincipalGerencial principalGerencial;
	/**
	 * Quantidade de abertura da OP.
	 */
	private Number qtAbertura;
	/**
	 * Unidade de medida usada na abertura da OP.
	 */
	private String cdUnidadeAbertura;
	/**
	 * Quantidade encerrada. Quantidade de encerramento é o saldo encerrado da OP.
	 */
	private Number qtEncerramento;
	/**
	 * Unidade de medida usada para quantificar o encerramento da OP.
	 */
	private String cdUnidadeEncerramento;
	/**
	 * Ordem de produção ao qual os dados estão agregados.
	 */
	protected OrdemProducao ordemProducao;
	/**
	 * Perfil local aplicado a geração do relatório.
	 */
	private Locale locale;

	/**
	 * Construtor padrão.
	 */
	public AbstractMovimentoConsultaCustoOPReportView()
	{}

	/**
	 * Construtor que permite informar o tipo de quantidade a ser exibido.
	 * @param tipoQuantidade
	 *            enum com o tipo de exibição.
	 */
	public AbstractMovimentoConsultaCustoOPReportView(final PrincipalGerencial tipoQuantidade)
	{
		// Passing null here gives the same result as the default constructor: the gerencial unit
		// is used.
		this.principalGerencial = tipoQuantidade;
	}

	/**
	 * @return {@link #idOrdemProducao}
	 */
	public Integer getIdOrdemProducao()
	{
		return idOrdemProducao;
	}

	/**
	 * Atribui {@link #idOrdemProducao}
	 * @param idOrdemProducao
	 */
	public void setIdOrdemProducao(final Integer idOrdemProducao)
	{
		this.idOrdemProducao = idOrdemProducao;
	}

	/**
	 * @return {@link #cdUnidadeEncerramento}
	 */
	public String getCdUnidadeEncerramento()
	{
		return cdUnidadeEncerramento;
	}

	/**
	 * Atribui {@link #cdUnidadeEncerramento}
	 * @param cdUnidadeEncerramento
	 */
	public void setCdUnidadeEncerramento(final String cdUnidadeEncerramento)
	{
		this.cdUnidadeEncerramento = cdUnidadeEncerramento;
	}

	/**
	 * @return {@link #principalGerencial}
	 */
	public PrincipalGerencial getPrincipalGerencial()
	{
		return principalGerencial;
	}

	/**
	 * Atribui {@link #principalGerencial}
	 * @param principalGerencial
	 */
	public void setPrincipalGerencial(final PrincipalGerencial principalGerencial)
	{
		this.principalGerencial = principalGerencial;
	}

	/**
	 * @return {@link #qtAbertura}
	 */
	public Number getQtAbertura()
	{
		return qtAbertura;
	}

	/**
	 * Atribui {@link #qtAbertura}
	 * @param qtAbertura
	 */
	public void setQtAbertura(final Number qtAbertura)
	{
		this.qtAbertura = qtAbertura;
	}

	/**
	 * @return {@link #cdUnidadeAbertura}
	 */
	public String getCdUnidadeAbertura()
	{
		return cdUnidadeAbertura;
	}

	/**
	 * Atribui {@link #cdUnidadeAbertura}
	 * @param cdUnidadeAbertura
	 */
	public void setCdUnidadeAbertura(final String cdUnidadeAbertura)
	{
		this.cdUnidadeAbertura = cdUnidadeAbertura;
	}

	/**
	 * @return {@link #qtEncerramento}
	 */
	public Number getQtEncerramento()
	{
		return qtEncerramento;
	}

	/**
	 * Atribui {@link #qtEncerramento}
	 * @param qtEncerramento
	 */
	public void setQtEncerramento(final Number qtEncerramento)
	{
		this.qtEncerramento = qtEncerramento;
	}

	/**
	 * @return {@link #ordemProducao}
	 */
	public OrdemProducao getOrdemProducao()
	{
		return ordemProducao;
	}

	/**
	 * Atribui {@link #ordemProducao}
	 * @param ordemProducao
	 */
	public void setOrdemProducao(final OrdemProducao ordemProducao)
	{
		// Stores the order and then derives the opening quantity and unit from it, so
		// principalGerencial must already be set (by the constructor or its setter) before this
		// call. Otherwise the GERENCIAL branch is taken. The order must not be null, and the unit
		// of the chosen kind must be loaded.
		this.ordemProducao = ordemProducao;
		// Unidades de medidas
		if (utilizaUnidadePrincipal())
		{
			setQtAbertura(ordemProducao.getQtPrincipal());
			setCdUnidadeAbertura(ordemProducao.getUnidadeMedida().getCdUnidadeMedida());
		}
		else
		{
			setQtAbertura(ordemProducao.getQtGerencial());
			setCdUnidadeAbertura(ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida());
		}
	}

	/**
	 * Identifica se o a ordem de produção está sendo consultada com unidade principal ou unidade gerencial.
	 * @return
	 */
	public boolean utilizaUnidadePrincipal()
	{
		// A null principalGerencial counts as gerencial, not principal.
		return PrincipalGerencial.PRINCIPAL == getPrincipalGerencial();
	}

	/**
	 * Calcula o valor unitário para uma quantidade previamente informada, para um valor passado.
	 * @param valor
	 *            valor o qual deseja-se ratear.
	 * @return valor rateado para a quantidade.
	 */
	protected Double getValorUnitarioCalculado(final BigDecimal valor)
	{
		// Returns 0.0 when the closing quantity is null, is zero, or when valor is null, so the
		// report never divides by zero. Any nonzero closing quantity is divided, including
		// negative ones.
		if (getQtEncerramento() != null && DecimalUtil.isValorDiferente(getQtEncerramento().doubleValue(), 0.0, 0.0) && valor != null)
		{
			// Divides with scale 16, e.g. a valor of 100 over a closing quantity of 8 gives 12.5
			// per unit.
			return DecimalUtil.dividir(valor, getQtEncerramento(), 16);
		}
		return 0.0;
	}

	/**
	 * Valor unitário total - soma dos custos dividido pela quantidade de encerramento.
	 * @return
	 */
	public abstract Number getVlUnitarioTotal();

	/**
	 * Atribui {@link #locale}
	 * @param locale
	 */
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * @return {@link #locale}
	 */
	public Locale getLocale()
	{
		return locale;
	}

}
