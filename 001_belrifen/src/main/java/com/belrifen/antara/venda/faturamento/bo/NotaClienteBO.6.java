package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissaoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class NotaClienteBO extends BOTemplate {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * Este método cria uma lista de indexadores para a nota fiscal utilizando como data de Cotação
	 * o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<NotaClienteIdx>
	 * @throws AntaraException
	 */
	public List<NotaClienteIdx> createNotaClienteIdx(Empresa empresa,
			LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<NotaClienteIdx> result = null;

		if (list != null) {
			result = new ArrayList<NotaClienteIdx>();
			NotaClienteIdx notaClienteIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				notaClienteIdx = new NotaClienteIdx();
				notaClienteIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteIdx.getParametroIndexador()
						.getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				notaClienteIdx.setVlIndEconomico(vlIndEconomico);

				notaClienteIdx.setVlBaseVenda(new Double(0.00D));
				notaClienteIdx.setVlDescontoAcrescimo(new Double(0.00D));
				notaClienteIdx.setVlDescontoAcrescimoItem(new Double(0.00D));
				notaClienteIdx.setVlDespesasAcessorias(new Double(0.00D));
				notaClienteIdx.setVlFaturado(new Double(0.00D));
				notaClienteIdx.setVlFrete(new Double(0.00D));
				notaClienteIdx.setVlNota(new Double(0.00D));
				notaClienteIdx.setVlProduto(new Double(0.00D));
				notaClienteIdx.setVlSeguro(new Double(0.00D));
				notaClienteIdx.setVlServico(new Double(0.00D));

				result.add(notaClienteIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para o Movimento do Beneficiamento
	 * utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<MovimentoBeneficiamentoIdx>
	 * @throws AntaraException
	 */
	public List<MovimentoBeneficiamentoIdx> createMovimentoBeneficiamentoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<MovimentoBeneficiamentoIdx> result = null;

		if (list != null) {
			result = new ArrayList<MovimentoBeneficiamentoIdx>();
			MovimentoBeneficiamentoIdx mvtoBeneficiamentoIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				mvtoBeneficiamentoIdx = new MovimentoBeneficiamentoIdx();
				mvtoBeneficiamentoIdx
						.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(mvtoBeneficiamentoIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				mvtoBeneficiamentoIdx.setVlIndEconomico(vlIndEconomico);
				mvtoBeneficiamentoIdx.setVlMovimento(new Double(0.00D));
				mvtoBeneficiamentoIdx.setVlFaturado(new Double(0.00D));

				result.add(mvtoBeneficiamentoIdx);
			}
		}
		return result;
	}

	/**
	 * Este método cria uma lista de indexadores para os Itens da Nota Fiscal
	 * utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<ItemNotaClienteIdx>
	 * @throws AntaraException
	 */
	public List<ItemNotaClienteIdx> createItemNotaClienteIdx(Empresa empresa,
			LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<ItemNotaClienteIdx> result = null;

		if (list != null) {
			result = new ArrayList<ItemNotaClienteIdx>();
			ItemNotaClienteIdx itemNotaClienteIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				itemNotaClienteIdx = new ItemNotaClienteIdx();
				itemNotaClienteIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemNotaClienteIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				itemNotaClienteIdx.setVlIndEconomico(vlIndEconomico);

				itemNotaClienteIdx.setVlDescontoAcrescimo(new Double(0.00D));
				itemNotaClienteIdx.setVlDespesasAcessorias(new Double(0.00D));
				itemNotaClienteIdx.setVlFrete(new Double(0.00D));
				itemNotaClienteIdx.setVlItem(new Double(0.00D));
				itemNotaClienteIdx.setVlSeguro(new Double(0.00D));
				itemNotaClienteIdx.setVlServico(new Double(0.00D));
				itemNotaClienteIdx.setVlUnitario(new Double(0.00D));

				result.add(itemNotaClienteIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para os Itens de Imposto do Item
	 * da Nota Fiscal utilizando como data de Cotação o parâmetro dtCotacao
	 * passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<ItemNotaClienteImpostoIdx>
	 * @throws AntaraException
	 */
	public List<ItemNotaClienteImpostoIdx> createItemNotaClienteImpostoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<ItemNotaClienteImpostoIdx> result = null;

		if (list != null) {
			result = new ArrayList<ItemNotaClienteImpostoIdx>();
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				itemNotaClienteImpostoIdx = new ItemNotaClienteImpostoIdx();
				itemNotaClienteImpostoIdx
						.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemNotaClienteImpostoIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				itemNotaClienteImpostoIdx.setVlIndEconomico(vlIndEconomico);

				itemNotaClienteImpostoIdx.setPeImposto(new Double(0.00D));
				itemNotaClienteImpostoIdx.setVlBaseCalculo(new Double(0.00D));
				itemNotaClienteImpostoIdx.setVlImposto(new Double(0.00D));
				itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0.00D));

				result.add(itemNotaClienteImpostoIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para os Itens da Comissão da Nota Fiscal
	 * utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<NotaClienteComissaoIdx>
	 * @throws AntaraException
	 */
	public List<NotaClienteComissaoIdx> createNotaClienteComissaoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<NotaClienteComissaoIdx> result = null;

		if (list != null) {
			result = new ArrayList<NotaClienteComissaoIdx>();
			NotaClienteComissaoIdx notaClienteComissaoIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				notaClienteComissaoIdx = new NotaClienteComissaoIdx();
				notaClienteComissaoIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(notaClienteComissaoIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				notaClienteComissaoIdx.setVlIndEconomico(vlIndEconomico);

				notaClienteComissaoIdx.setVlBaseComissao(new Double(0.00D));
				notaClienteComissaoIdx.setVlComissao(new Double(0.00D));

				result.add(notaClienteComissaoIdx);
			}

		}

		return result;

	}

	/**
	 * Este método cria uma lista de indexadores para os Itens da Comissão do Item da 
	 * Nota Fiscal utilizando como data de Cotação o parâmetro dtCotacao passado.
	 * 
	 * @param empresa
	 * @param dtCotacao
	 * @return List<ItemNfClienteComisIdx>
	 * @throws AntaraException
	 */
	public List<ItemNfClienteComisIdx> createItemNotaClienteComissaoIdx(
			Empresa empresa, LocalDate dtCotacao) throws AntaraException {

		List<ParametroIndexador> list = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<ItemNfClienteComisIdx> result = null;

		if (list != null) {
			result = new ArrayList<ItemNfClienteComisIdx>();
			ItemNfClienteComisIdx itemNfClienteComisIdx = null;
			ValorIndiceEconomico id = null;
			Double vlIndEconomico = null;

			// recupera o indice economico da empresa
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

			for (ParametroIndexador parametroIndexador : list) {

				itemNfClienteComisIdx = new ItemNfClienteComisIdx();
				itemNfClienteComisIdx.setParametroIndexador(parametroIndexador);
				id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(itemNfClienteComisIdx
						.getParametroIndexador().getIndiceEconomico());

				vlIndEconomico = new Double(1.00D);
				// verificar se o indice economico do parametroIndexador e o mesmo
				// indice da empresa
				// se for, sera usado o valor 1.00 no campo vlIndEconomico, se nao for,
				// sera necessario verificar se o valor do indice existe no sistema.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceEconomicoBO.get(id)
							.getVlIndEconomico();
				}
				itemNfClienteComisIdx.setVlIndEconomico(vlIndEconomico);

				itemNfClienteComisIdx.setVlBaseComissao(new Double(0.00D));
				itemNfClienteComisIdx.setVlComissao(new Double(0.00D));

				result.add(itemNfClienteComisIdx);
			}

		}

		return result;

	}
	
	public ValorBeneficiamento getValorBeneficiamento(Integer cdEmpresa, DetalheCaracteristica estadoPele) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select vabe ");
		hql.append("from   ValorBeneficiamento       as vabe ");
		hql.append("      ,NotaCliente               as nota ");
		hql.append("      ,ItemNotaCliente           as item ");
		hql.append("      ,ItemNotaClienteImpostoIdx as inci ");

		hql.append("where  nota = item.notaCliente ");
		hql.append("and    item = inci.itemNotaCliente ");
		hql.append("and    item.estadoPele between vabe.estadoPeleInicial and vabe.estadoPeleFinal ");
		hql.append("and    inci.peImposto = vabe.peIcmsRemessa ");
		hql.append("and    nota.empresa.cdEmpresa = ? ");
		hql.append("and    vabe.empresa.cdEmpresa = ? ");
		hql.append("and    item.estadoPele.idDetalheCaracteristica = ? ");

		params.add(cdEmpresa);
		params.add(cdEmpresa);
		params.add(estadoPele.getIdDetalheCaracteristica());

		List<ValorBeneficiamento> list = dao.query(hql.toString(), params.toArray());

		if (list != null && list.size() > 0) {

			for (ValorBeneficiamentoIdx idx : list.get(0).getValoresBeneficiamentosIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}

			return list.get(0);
		}

		return null;

	}

	public List<NotaCliente> lookupQueryNotaCliente(final LookupContext context) throws AntaraException {

		final StringBuilder hql = new StringBuilder();

		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join fetch nocl.serieNotaFiscal ");
		hql.append("inner join fetch nocl.especieNotaFiscal ");
		hql.append("inner join fetch nocl.pessoa as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("where nocl.empresa = :empresa ");

		if (context.getParameter("situacao") != null)
			hql.append(" and nocl.dmSituacao = :situacao ");

		if (context.getParameter("cliente") != null)
			hql.append(" and clie = :cliente ");

		if (context.getIdentifier() != null)
			hql.append(" and nocl.nrNotaFiscalCliente = :id ");
		else if (context.getFilter() != null)
			hql.append(" and nocl.nrNotaFiscalCliente like :filter ");

		List<NotaCliente> list = dao.lookupQuery(hql.toString(), context);

		for (NotaCliente notaCliente : list) {

			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getEspecieNotaFiscal());
			dao.initialize(notaCliente.getPessoa());
		}

		return list;
	}

	public ItemNotaCliente getItemNotaCliente(final Integer id) throws AntaraException {

		ItemNotaCliente itemNotaCliente = dao.load(ItemNotaCliente.class, id);

		dao.initialize(itemNotaCliente.getNotaCliente());
		dao.initialize(itemNotaCliente.getItensNotasClientesIdx());
		for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
			dao.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
		}

		if (itemNotaCliente.getArtigo() != null)
			this.initializeDetalhe(itemNotaCliente.getArtigo());
		if (itemNotaCliente.getCor() != null)
			this.initializeDetalhe(itemNotaCliente.getCor());
		if (itemNotaCliente.getClasse() != null)
			this.initializeDetalhe(itemNotaCliente.getClasse());
		if (itemNotaCliente.getTamanho() != null)
			this.initializeDetalhe(itemNotaCliente.getTamanho());

		dao.initialize(itemNotaCliente.getUnidadeMedida());
		dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
		dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
		dao.initialize(itemNotaCliente.getItemNatureza().getNaturezaOperacao());
		dao.initialize(itemNotaCliente.getNotaCliente().getSerieNotaFiscal());

		for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
			this.initializeDetalhe(itemNotaOrdemProducao.getClasse());
			this.initializeDetalhe(itemNotaOrdemProducao.getTamanho());
			this.initializeDetalhe(itemNotaOrdemProducao.getEstadoPele());
			this.initializeDetalhe(itemNotaOrdemProducao.getSubTipo());
			this.initializeDetalhe(itemNotaOrdemProducao.getTipoPelo());
		}

		return itemNotaCliente;

	}

	public LocalDate retornaMaxData(Empresa empresa) throws AntaraException {

		StringBuffer hql = new StringBuffer();

		hql.append("select max(nocl.dtEmissao) ");
		hql.append("from   NotaCliente as nocl ");

		hql.append("where nocl.empresa.cdEmpresa = ? ");

		LocalDate date = (LocalDate) dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());

		if (date == null)
			date = new LocalDate();

		return date;

	}
	
	public Double retornaRealVendaAno(String tipo, Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, Pais pais, DetalheCaracteristica estadoPele, ZonaVenda zonaVenda, IndiceEconomico indiceEconomico) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		if (tipo.equals("PES_QUADRADOS"))
			hql.append("select itnc ");
		else
			hql.append("select itnx ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.itensNotasClientes as itnc ");
		hql.append("left join itnc.itensNotasClientesIdx as itnx  ");
		hql.append("left join nocl.pessoa.zonaVenda ");
		hql.append("left join nocl.pessoa.cidade.unidadeFederativa.pais ");
		hql.append("left join itnc.estadoPele ");
		hql.append("left join itnc.itemNatureza.naturezaOperacao ");
		
		hql.append("where nocl.empresa.cdEmpresa = ? ");
		hql.append("and nocl.dtEmissao between ? and ? ");
		
		if (indiceEconomico != null)
			hql.append(" and itnx.parametroIndexador.indiceEconomico = ? ");
		if (estadoPele != null)
			hql.append(" and itnc.estadoPele = ? ");
		if (zonaVenda != null)
			hql.append(" and nocl.pessoa.zonaVenda = ? ");
		if (pais != null)
			hql.append(" and nocl.pessoa.cidade.unidadeFederativa.pais = ? ");
		
		hql.append(" order by itnc.estadoPele.cdDetalheCaracteristica, itnc.itemNatureza.naturezaOperacao.cdNaturezaOperacao ");
		
		params.add(empresa.getCdEmpresa());
		params.add(dtInicial);
		params.add(dtFinal);
		
		if (indiceEconomico != null)
			params.add(indiceEconomico);
		if (estadoPele != null)
			params.add(estadoPele);
		if (zonaVenda != null)
			params.add(zonaVenda);
		if (pais != null)
			params.add(pais);
		
		double valor = 0;

		if (tipo.equals("PES_QUADRADOS")) {
			List<ItemNotaCliente> list = dao.query(hql.toString(), params.toArray());
			for (ItemNotaCliente itemNotaCliente : list)
				valor += itemNotaCliente.getQtPesQuadrados();
		}
		else {
			List<ItemNotaClienteIdx> list = dao.query(hql.toString(), params.toArray());
			for (ItemNotaClienteIdx itemNotaClienteIdx : list)
				valor += (itemNotaClienteIdx.getVlItem() + itemNotaClienteIdx.getVlFrete());
		}

		return new Double(valor);
	}

	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void solicitarCancelamentoNotaCliente(NotaCliente notaCliente, String dmCancelaAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) throws Exception {

		notaCliente = dao.load(NotaCliente.class, notaCliente.getIdNotaCliente());

		if (validaCancelarAnularNotaCliente(notaCliente, dmCancelaAnula))
			cancelarNotaCliente(notaCliente, dmCancelaAnula, definitionDTO);

	}
	
	
}
