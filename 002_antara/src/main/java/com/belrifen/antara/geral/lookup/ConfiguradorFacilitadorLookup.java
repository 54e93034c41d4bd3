/*
 * Defines the lookup for ConfiguradorFacilitador records. getParameters creates an exact-code
 * parameter and a name filter, and getQuery builds an HQL select of id, code and name that applies
 * whichever of them is set. The inner view turns each result row into a two-column grid of code
 * and name. The inner initializer takes a chosen facilitador and calls Hibernate.initialize across
 * its associations: payment conditions, stock operations, FtEspessuraItem data and fiscal
 * settings. The parameters array and the initializer are created once per lookup instance and
 * reused, while a new view is returned on every call.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.geral.domain.ConfiguradorFacilitador;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtObservacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ConfiguradorFacilitadorLookup extends AbstractLookupDefinition<ConfiguradorFacilitador> {

	/**
	 * Created lazily by getInitializer and reused for every later call.
	 */
	private ConfiguradorFacilitadorInitializer configuradorFacilitadorInitializer;
	/**
	 * Filled by getParameters. getQuery reads index 0 as the exact-code parameter and index 1 as
	 * the name filter, by position.
	 */
	private LookupParameter[] parameters;

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select cofa.idConfiguradorFacilitador ");
		hql.append(" , cofa.cdConfiguradorFacilitador ");
		hql.append(" , cofa.nmConfiguradorFacilitador ");
		hql.append(" from ConfiguradorFacilitador cofa ");
		// The always-true condition lets each optional clause below begin with "and" whichever one
		// is appended.
		hql.append(" where 1=1 ");
		
		// getParameters must have run before this, because it creates the array read here. The
		// code match wins: when an identifier is set, the name filter is ignored even if it has a
		// value. With neither set, no condition is added, so every record is selected.
		if (parameters[0].getValue() != null) {
			hql.append("and cofa.cdConfiguradorFacilitador = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// The filter value is bound as given, so any wildcard for the like match must already
			// be part of it.
			hql.append("and cofa.nmConfiguradorFacilitador like :filter ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		// Built only on the first call, so values set on the returned objects are the ones
		// getQuery later inspects.
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public LookupInitializer<ConfiguradorFacilitador> getInitializer() {
		if (configuradorFacilitadorInitializer == null) {
			configuradorFacilitadorInitializer = new ConfiguradorFacilitadorInitializer();
		}
		return configuradorFacilitadorInitializer;
	}

	@Override
	public LookupView getView() {
		return new ConfiguradorFacilitadorView();
	}

	@Override
	public String getName() {
		return "configuradorFacilitador";
	}

	@Override
	public ConfiguradorFacilitador getBean() {
		return new ConfiguradorFacilitador();
	}

	/**
	 * Displays code and name only. The id selected first in the query stays in each row but is
	 * never shown.
	 */
	class ConfiguradorFacilitadorView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				 return DefaultMessages.get("CODIGO");				
			case 1:
				 return DefaultMessages.get("DESCRICAO");
			}
			// Any index other than 0 or 1 has no header.
			return null;
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;
			// Shifts by one to skip the id at row index 0, so column 0 shows row[1], the code, and
			// column 1 shows row[2], the name.
			return row[col+1];
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths are indexed by display column, so only 0 and 1 are valid here.
			int[] columnWidth = { 10, 300 };
			return columnWidth[column];
		}

		@Override
		public int getWidth() {
			return 400;
	    }
		
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			// Returned as the identifier for creating new records; here it is a fully qualified
			// class name.
			return "com.belrifen.antara.geral.cliente.ConfiguradorFacilitadorFrm";
		}
	}
	
	
	/**
	 * Walks the chosen facilitador's associations with Hibernate.initialize so the proxies and
	 * collections it reaches are loaded before the instance is returned.
	 */
	class ConfiguradorFacilitadorInitializer implements LookupInitializer<ConfiguradorFacilitador> {

		@Override
		public ConfiguradorFacilitador initialize(ConfiguradorFacilitador facilitador) {

			Hibernate.initialize(facilitador.getLinhaNumeracaoVolume());
			Hibernate.initialize(facilitador.getOperacaoEstoque());
			Hibernate.initialize(facilitador.getBeneficiador());
			Hibernate.initialize(facilitador.getOperacaoEstoqueAberturaOP());
			Hibernate.initialize(facilitador.getTipoFrete());

			
			Hibernate.initialize(facilitador.getCondicaoPagamento());
			// getCondicaoPagamento() is dereferenced without a null check, so a facilitador with
			// no payment condition throws here.
			Hibernate.initialize(facilitador.getCondicaoPagamento().getParcelasCondicoesPagtos());
			// Each installment is initialized on its own after the collection, so the installment
			// objects are loaded and not just the collection.
			if (CollectionsUtil.isNotEmpty(facilitador.getCondicaoPagamento().getParcelasCondicoesPagtos())) {
				for (ParcelaCondicaoPagto parcelaCondicaoPagto : facilitador.getCondicaoPagamento().getParcelasCondicoesPagtos()) {
					Hibernate.initialize(parcelaCondicaoPagto);
				}
			}

			Hibernate.initialize(facilitador.getCondicaoPagamentoNotaFornecedor());
			// Unlike getCondicaoPagamento above, this condition is checked for null before its
			// installments are walked.
			if (facilitador.getCondicaoPagamentoNotaFornecedor()!=null) {
				Hibernate.initialize(facilitador.getCondicaoPagamentoNotaFornecedor().getParcelasCondicoesPagtos());
				if (CollectionsUtil.isNotEmpty(facilitador.getCondicaoPagamentoNotaFornecedor().getParcelasCondicoesPagtos())) {
					for (ParcelaCondicaoPagto parcelaCondicaoPagto : facilitador.getCondicaoPagamentoNotaFornecedor().getParcelasCondicoesPagtos()) {
						Hibernate.initialize(parcelaCondicaoPagto);
					}
				}
			}
			
			
			Hibernate.initialize(facilitador.getEventoFinanceiroNotaFornecedor());
			// Beyond the event itself, only its getContaFluxoDestino association is loaded.
			if (facilitador.getEventoFinanceiroNotaFornecedor()!=null) {
				Hibernate.initialize(facilitador.getEventoFinanceiroNotaFornecedor().getContaFluxoDestino());
			}
			
			Hibernate.initialize(facilitador.getTipoNota());
			Hibernate.initialize(facilitador.getEspecieNotaFornecedor());
			Hibernate.initialize(facilitador.getItemNaturezaNotaFornecedor());
			Hibernate.initialize(facilitador.getEventoFinanceiro());
			
			// Origin and destination locations are loaded only when getOperacaoEstoqueAberturaOP
			// returns an operation.
			if (facilitador.getOperacaoEstoqueAberturaOP()!=null) {
				Hibernate.initialize(facilitador.getOperacaoEstoqueAberturaOP().getLocalizacaoDestino());
				Hibernate.initialize(facilitador.getOperacaoEstoqueAberturaOP().getLocalizacaoOrigem());
			}

			
			Hibernate.initialize(facilitador.getOperacaoEstoqueItemAberturaOP());
			if (facilitador.getOperacaoEstoqueItemAberturaOP()!=null) {
				Hibernate.initialize(facilitador.getOperacaoEstoqueItemAberturaOP().getLocalizacaoDestino());
				Hibernate.initialize(facilitador.getOperacaoEstoqueItemAberturaOP().getLocalizacaoOrigem());
			}
			
			
			Hibernate.initialize(facilitador.getEmbalagem());

			Hibernate.initialize(facilitador.getFtEspessuraItem());

			
			// This block runs only when getFtEspessuraItem is set. It dereferences
			// getItemNaturezaNotaCliente, getSerieNotaFiscal, the FtEspessura with its FtCor, cor
			// and FtTonalidade, and the tonality's FtProcedencia and FtFase without checks, so all
			// of them must be present.
			if (facilitador.getFtEspessuraItem()!=null) {
				Hibernate.initialize(facilitador.getItemNaturezaNotaCliente());
				Hibernate.initialize(facilitador.getItemNaturezaNotaCliente().getOperacaoEstoque());
				if (facilitador.getItemNaturezaNotaCliente().getOperacaoEstoque()!=null) {
					Hibernate.initialize(facilitador.getItemNaturezaNotaCliente().getOperacaoEstoque().getLocalizacaoDestino());
					Hibernate.initialize(facilitador.getItemNaturezaNotaCliente().getOperacaoEstoque().getLocalizacaoOrigem());
				}
				
				
				// The accounting suggestion is optional. When it is present, each of its account
				// entries is loaded with its getContaContabil, getHistoricoPadrao and
				// getValorContabil.
				if (facilitador.getItemNaturezaNotaCliente().getSugestaoContabil()!=null) {
					Hibernate.initialize(facilitador.getItemNaturezaNotaCliente().getSugestaoContabil());
					Hibernate.initialize(facilitador.getItemNaturezaNotaCliente().getSugestaoContabil().getSugestoesContabeisContas());
					if (CollectionsUtil.isNotEmpty(facilitador.getItemNaturezaNotaCliente().getSugestaoContabil().getSugestoesContabeisContas())) {
						for (SugestaoContabilConta sugestaoContabilConta : facilitador.getItemNaturezaNotaCliente().getSugestaoContabil().getSugestoesContabeisContas()) {
							Hibernate.initialize(sugestaoContabilConta);
							Hibernate.initialize(sugestaoContabilConta.getContaContabil());
							Hibernate.initialize(sugestaoContabilConta.getHistoricoPadrao());
							Hibernate.initialize(sugestaoContabilConta.getValorContabil());
						}	
					}
				}
			
				
				
				Hibernate.initialize(facilitador.getFtEspessuraItem().getDetalheInicial());
				Hibernate.initialize(facilitador.getFtEspessuraItem().getDetalheSemi());
				Hibernate.initialize(facilitador.getFtEspessuraItem().getDetalheFinal());
				
				Hibernate.initialize(facilitador.getSerieNotaFiscal());
				Hibernate.initialize(facilitador.getSerieNotaFiscal().getEspecieNotaFiscal());
				
				// Held in a local for the chain below. The later lines reach the same FtCor
				// objects again through the full getter path.
				FtEspessura ftEspessura = facilitador.getFtEspessuraItem().getFtEspessura();
				Hibernate.initialize(ftEspessura);
				Hibernate.initialize(ftEspessura.getFtCor());
				Hibernate.initialize(ftEspessura.getFtCor().getProduto());
				Hibernate.initialize(ftEspessura.getFtCor().getCor());
				Hibernate.initialize(ftEspessura.getFtCor().getCor().getDetalheCaracteristicaPai());

				FtTonalidade ftTonalidade = facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade();
				Hibernate.initialize(ftTonalidade);
				Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getTonalidade());
				if (facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getCor().getDetalheCaracteristicaPai()!=null) {
				Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getCor().getDetalheCaracteristicaPai());
				}
				Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProduto());
				Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao());
				// getUnidadeMedida, getUnidadeMedidaGerencial and getClassificacaoFiscal are
				// loaded for whichever of getProduto and getProdutoEmElaboracao exist.
				if (facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProduto()!=null) {
					Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProduto().getUnidadeMedida());
					Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProduto().getUnidadeMedidaGerencial());
					Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProduto().getClassificacaoFiscal());
				}
				if (facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao()!=null) {
					Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao().getUnidadeMedida());
					Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao().getUnidadeMedidaGerencial());
					Hibernate.initialize(facilitador.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao().getClassificacaoFiscal());
				}
				
			
				Hibernate.initialize(facilitador.getFtEspessuraItem().getFichaTecnica());
				// Observations are initialized only when CollectionsUtil reports the collection as
				// non-empty.
				if (CollectionsUtil.isNotEmpty(facilitador.getFtEspessuraItem().getFichaTecnica().getFtObservacoes())) {
					Hibernate.initialize(facilitador.getFtEspessuraItem().getFichaTecnica().getFtObservacoes());
					for (FtObservacao ftObservacao : facilitador.getFtEspessuraItem().getFichaTecnica().getFtObservacoes()) {
						Hibernate.initialize(ftObservacao);
					}
				}
				
				
				// Each operational item's compositions are loaded, together with each
				// composition's FtEspessura and getComposicao.
				Hibernate.initialize(ftTonalidade.getFtOperacionaisItens());
				if (CollectionsUtil.isNotEmpty(ftTonalidade.getFtOperacionaisItens())) {
					for (FtOperacionalItem item : ftTonalidade.getFtOperacionaisItens()) {
						Hibernate.initialize(item);
						for (FtComposicao comp : item.getFtComposicoes()) {
							Hibernate.initialize(comp);
							Hibernate.initialize(comp.getFtEspessura());
							Hibernate.initialize(comp.getComposicao());
						}

					}
				}

				Hibernate.initialize(ftTonalidade.getFtProgramacoesItens());
				if (CollectionsUtil.isNotEmpty(ftTonalidade.getFtProgramacoesItens())) {
					// For each programming item, the operation and each of its OperacaoEmpresa
					// links are loaded. Each link brings its empresa, its operation with the
					// operation's type, and its origin operation.
					for (FtProgramacaoItem ftProgramacaoItem : ftTonalidade.getFtProgramacoesItens()) {
						Hibernate.initialize(ftProgramacaoItem);
						Hibernate.initialize(ftProgramacaoItem.getOperacao());
						Hibernate.initialize(ftProgramacaoItem.getOperacao().getOperacoesEmpresas());
						if (CollectionsUtil.isNotEmpty(ftProgramacaoItem.getOperacao().getOperacoesEmpresas())) {
							for (OperacaoEmpresa operacaoEmpresa : ftProgramacaoItem.getOperacao().getOperacoesEmpresas()) {
								Hibernate.initialize(operacaoEmpresa);
								Hibernate.initialize(operacaoEmpresa.getEmpresa());
								Hibernate.initialize(operacaoEmpresa.getOperacao());
								Hibernate.initialize(operacaoEmpresa.getOperacao().getTipoOperacao());
								Hibernate.initialize(operacaoEmpresa.getOperacaoOrigem());
							}
						}
					}

				}

				// A second pass over the same operational items loads each item's operation with
				// its type, plus its compositions and instruction collections. getFluxoOperacional
				// is loaded alongside it.
				Hibernate.initialize(ftTonalidade.getFtOperacionaisItens());
				Hibernate.initialize(ftTonalidade.getFluxoOperacional());
				if (CollectionsUtil.isNotEmpty(ftTonalidade.getFtOperacionaisItens())) {
					for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()) {
						Hibernate.initialize(ftOperacionalItem);
						Hibernate.initialize(ftOperacionalItem.getOperacao());
						Hibernate.initialize(ftOperacionalItem.getOperacao().getTipoOperacao());
						Hibernate.initialize(ftOperacionalItem.getFtComposicoes());
						Hibernate.initialize(ftOperacionalItem.getFtOperacoesInstrucoes());
					}

				}

				// Requires a FtProcedencia whose FtFase has both initial and final production
				// phases set, since each of these is dereferenced directly.
				FtProcedencia ftProcedencia = ftTonalidade.getFtProcedencia();
				Hibernate.initialize(ftProcedencia.getProcedencia());
				Hibernate.initialize(ftProcedencia.getPais());
				Hibernate.initialize(ftProcedencia.getCaracteristica());
				Hibernate.initialize(ftProcedencia.getAnimalBase());

				Hibernate.initialize(ftProcedencia.getFtFase());

				Hibernate.initialize(ftProcedencia.getFtFase().getFaseProducaoInicial().getEstadoPele());
				Hibernate.initialize(ftProcedencia.getFtFase().getFaseProducaoFinal().getEstadoPele());

				// The FichaTecnica reached through the phase gets its descriptive references
				// loaded, getPessoa through getBrilho.
				FichaTecnica fichaTecnica = ftProcedencia.getFtFase().getFichaTecnica();
				Hibernate.initialize(fichaTecnica.getPessoa());
				Hibernate.initialize(fichaTecnica.getArtigo());
				Hibernate.initialize(fichaTecnica.getTingimento());
				Hibernate.initialize(fichaTecnica.getTipoAcabado());
				Hibernate.initialize(fichaTecnica.getTipoProduto());
				Hibernate.initialize(fichaTecnica.getToque());
				Hibernate.initialize(fichaTecnica.getBrilho());
				
			}
			
			
			// Runs whether or not getFtEspessuraItem was set, so getItemNaturezaNotaCliente must
			// be non-null in every case for its getNaturezaOperacao to load.
			Hibernate.initialize(facilitador.getItemNaturezaNotaCliente());
			Hibernate.initialize(facilitador.getItemNaturezaNotaCliente().getNaturezaOperacao());


			Hibernate.initialize(facilitador.getTipoOrdemProducao());
			
			// The same instance is returned, with the associations above loaded.
			return facilitador;
		}

	}
	
}
