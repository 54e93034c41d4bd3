package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.TipoPeriodo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscalValidator;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.compras.domain.AtualizadorEntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.comprascouro.bo.ListaSeparacaoTransferenciaValidator;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorRetorno;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class NotaFornecedorBO extends BOTemplate {

    @Resource private EstoqueBO estoqueBO;
    @Resource private TituloPagarBO tituloPagarBO;
    @Resource private ProcessadorDocumento processadorDocumento;
    @Resource(name = "origemPreLancamentoFacade") private OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;
    @Resource private ListaSeparacaoTransferenciaValidator listaSeparacaoTransferenciaValidator;
    @Resource private AtualizadorEntregaPedidoCompra atualizadorEntregaPedidoCompra;
    @Resource private InformacaoComplementarNotaFiscalValidator informacaoComplementarNotaFiscalValidator;
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornar(Integer idNotaFornecedor) throws AntaraException {
		try {
			estoqueBO.estornaMovimento(dao.load(NotaFornecedor.class, idNotaFornecedor));
		}catch (AntaraException e) {
			throw e;
		}catch (Exception e) {
			throw new SystemException(e);
		}
	}
	
	public ItemNotaFornecedor getItemNotaFornecedor(Integer id) throws PersistenceMechanismException {
    	ItemNotaFornecedor itemNF = dao.load(ItemNotaFornecedor.class, id);
    	for(EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : itemNF.getEstoquesItensNotasFornecedores()) {
    		dao.initialize(estoqueItemNotaFornecedor.getLocalizacaoDestino());
    		dao.initialize(estoqueItemNotaFornecedor.getOperacaoEstoque());
    		for(ProdutoQuantidade produtoQuantidade : estoqueItemNotaFornecedor.getProduto().getProdutosQuantidades()) {
    			dao.initialize(produtoQuantidade.getEmpresa());
    		}
    		for(EstoqueItemNotaFornecedorIdx estoqueItemNotaFornecedorIdx : estoqueItemNotaFornecedor.getIndexadores()) {
    			dao.initialize(estoqueItemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
    		}
    	}
    	dao.initialize(itemNF.getEstoquesItensNotasFornecedores());
    	return itemNF;
    }
    
    public ItemNotaFornecedor getItemNotaFornecedorRetorno(Integer id) throws PersistenceMechanismException {
    	ItemNotaFornecedor itemNF = dao.load(ItemNotaFornecedor.class, id);

    	dao.initialize(itemNF.getProduto());
    	dao.initialize(itemNF.getNotaFornecedor());
    	dao.initialize(itemNF.getNotaFornecedor().getEmpresa());
    	dao.initialize(itemNF.getNotaFornecedor().getEmitente());
    	
    	return itemNF;
    }
	
    public List<NotaFornecedor> queryByExampleInitializeNotaFornecedor(NotaFornecedor example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        List<NotaFornecedor> list = queryByExample(example, dtInicial, dtFinal);
        if (list != null) {
            for (NotaFornecedor notaFornecedor : list) {
                initializeNotaFornecedor(notaFornecedor);
            }
        }
        return list;
    }
    
    public List<NotaFornecedor> queryByExample(NotaFornecedor example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nofo ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join fetch nofo.emitente as emit ");
        hql.append("left join fetch nofo.notasFornecedoresIdx as nofoIdx ");
        hql.append("left join fetch nofoIdx.parametroIndexador as pain ");
        hql.append("left join fetch pain.indiceEconomico as inec ");
        hql.append("left join fetch emit.enderecoEntrega ");
        hql.append("left join fetch emit.enderecoCobranca ");
        hql.append("left join fetch emit.dadoRepresentante ");
        hql.append("left join fetch emit.complementoPessoa ");
        hql.append(dao.createWhere(NotaFornecedor.class, example, "nofo", params));

        //Verifica período pela dtEmissao
        if (dtInicial != null) {
            params.add(dtInicial);
            if (dtFinal != null) {
                hql.append("and nofo.dtEmissao between ? and ? ");
                params.add(dtFinal);
            } else {
                hql.append("and nofo.dtEmissao = ? ");
            }
        } else if (dtFinal != null) {
            params.add(dtFinal);
            hql.append("and nofo.dtEmissao = ? ");
        }
        
        hql.append("order by nofo.nrNotaFiscalFornecedor ASC ");

        List<NotaFornecedor> result = (List<NotaFornecedor>) dao.query(hql.toString(), params.toArray());

        // Stays null when the query returns nothing, so the caller receives null rather than an
        // empty list.
        Set<NotaFornecedor> retorno = null;
        if (result != null && result.size() > 0) {
            retorno = new HashSet<NotaFornecedor>();
            for (NotaFornecedor nota : result) {

                dao.initialize(nota.getEmitente());
                for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
                    dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
                }

                for (ItemNotaFornecedor itemNota : nota.getItensNotasFornecedores()) {

                    dao.initialize(itemNota.getItemNatureza());
                    if (itemNota.getItemNatureza() != null) {
                        dao.initialize(itemNota.getItemNatureza().getNaturezaOperacao());
                    }

                    for (EstoqueItemNotaFornecedor estoque : itemNota.getEstoquesItensNotasFornecedores()) {
                        dao.initialize(estoque);
                    }

                    for (LoteExpedienteItemNotaFornecedor loteExpediente : itemNota.getLotesExpedientesItensNotasFornecedores()) {
                        dao.initialize(loteExpediente.getLoteExpediente());
                    }
                }
                initializeNotaFornecedor(nota);
                retorno.add(nota);

            }
        }
        // The HashSet drops the repeated rows the fetch joins on to-many collections produce, one
        // per index and join row, but it also discards the HQL ordering, so the list is sorted
        // again below.
        List<NotaFornecedor> listRetorno = retorno == null ? null : new ArrayList<NotaFornecedor>(retorno);

        if (listRetorno != null) {
            // Re-sorts by supplier invoice number as text, with a null number treated as empty so
            // it sorts first; string order puts "10" before "9".
            Collections.sort(listRetorno, new Comparator<NotaFornecedor>() {
                @Override
                public int compare(NotaFornecedor o1, NotaFornecedor o2) {
                    String nrNota1 = o1.getNrNotaFiscalFornecedor() != null ? o1.getNrNotaFiscalFornecedor() : "";
                    String nrNota2 = o2.getNrNotaFiscalFornecedor() != null ? o2.getNrNotaFiscalFornecedor() : "";
                    return (nrNota1.compareTo(nrNota2));
                }

            });
        }
        return listRetorno;
    }
    
    public List<NotaFornecedorQueryView> queryByExample(NotaFornecedor example, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indice) throws AntaraException {
        return queryByExample(example, null, dtInicial, dtFinal, indice);
    }
    
    public List<NotaFornecedorQueryView> queryByExample(NotaFornecedor example, TipoPeriodo tipoPeriodo, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indice) throws AntaraException {
        // A null period type falls back to emission date, which is what the four-argument overload
        // relies on.
        tipoPeriodo = null == tipoPeriodo ? TipoPeriodo.DATA_EMISSAO : tipoPeriodo;
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("      ,emit.nmRazaoSocial as nmEmitente ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append("      ,nofoIdx.vlNota as vlNota ");
        hql.append("      ,inec2.nmIndiceEconomico as nmIndiceEconomico ");
        hql.append("      ,nofo.dmNotaLiberada as dmNotaLiberada ");
        hql.append("      ,nofo.dmSituacao as dmSituacao ");
        hql.append("      ,nofo.usuarioStamp as usuarioStamp ");
        hql.append("      ,nofo.dataStamp as dataStamp ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join nofo.emitente as emit ");
        hql.append("left join nofo.notasFornecedoresIdx as nofoIdx ");
        hql.append("left join nofoIdx.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("left join nofo.indiceEconomico as inec2 ");
        hql.append(dao.createWhereNamed(NotaFornecedor.class, example, "nofo", parameters));

        //Verifica período pela dtEmissao ou pela dtRecebimento, conforme o tipo de período
        if (dtInicial != null) {
            parameters.put("dtInicial", dtInicial);
            if (dtFinal != null) {
                if (tipoPeriodo == TipoPeriodo.DATA_EMISSAO) {
                    hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
                } else {
                    hql.append(" and nofo.dtRecebimento between :dtInicial and :dtFinal ");
                }
                parameters.put("dtFinal", dtFinal);
            } else {
                if (tipoPeriodo == TipoPeriodo.DATA_EMISSAO) {
                    hql.append(" and nofo.dtEmissao = :dtInicial ");
                } else {
                    hql.append(" and nofo.dtRecebimento = :dtInicial ");
                }
            }
        } else if (dtFinal != null) {
            parameters.put("dtFinal", dtFinal);
            if (tipoPeriodo == TipoPeriodo.DATA_EMISSAO) {
                hql.append(" and nofo.dtEmissao = :dtFinal ");
            } else {
                hql.append(" and nofo.dtRecebimento = :dtFinal ");
            }
        }
        
        /* 
        Associação pelo Indice Econômico 
        A nota fica associada ao indexador (do item) ou ao indice associado diretamente à nota.
        */
        hql.append("  and ( (inec2 is not null and inec.idIndiceEconomico = inec2 ) ");
        hql.append("     or (inec2 is null and inec.idIndiceEconomico = :idIndiceEconomico ) )");
        // The index argument is dereferenced unconditionally, so a null index fails here before
        // the query runs.
        parameters.put("idIndiceEconomico", indice.getIdIndiceEconomico());
        
        hql.append(" order by nofo.nrNotaFiscalFornecedor ASC ");

        return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
    }
    
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(
        value="NotaFornecedor", 
        methodAlias="delete")
    public void delete(OrigemPreLancamentoDefinitionDTO<NotaFornecedor> definitionDTO) throws AntaraException {
    	try {
    		NotaFornecedor param = definitionDTO.getObject();
    		NotaFornecedor notaFornecedor = dao.load(NotaFornecedor.class, param.getIdNotaFornecedor());
    		
    		// Purchase order movements are collected before anything is deleted, since the item
    		// graph is no longer reliable once the note and its items are removed.
    		Stream<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores().stream();
    		
    		List<MovtoPedidoCompra> movtosPedidosCompras = itensNotasFornecedores
			    			.flatMap(item -> item.getMovtosPedidosCompras().stream())
			    			.collect(Collectors.toList());
    		
    		// Validation runs before any change, so a note tied to a separation list or referenced
    		// by another document leaves everything untouched.
    		validaExclusaoNotaFornecedor(notaFornecedor);
    		
            // Beneficiation items are recorded before the deletion and their return quantities are
            // recomputed only after the flush, once the deleted returns are gone from the
            // database.
            ManutencaoRetornoBeneficiamento manutencaoRetornoBeneficiamento = new ManutencaoRetornoBeneficiamento(dao);
    		manutencaoRetornoBeneficiamento.registraItensBeneficiamentos(notaFornecedor);
    		
    		// Notes pointing at this one as their apportionment or transport note are detached so
    		// the delete does not leave references to a removed row.
    		if(notaFornecedor.getNotasFornecedoresRateios() != null) {
    			for(NotaFornecedor notaRateio : notaFornecedor.getNotasFornecedoresRateios()) {
    				notaRateio.setNotaFornecedorRateio(null);
    			}
    		}
    		
    		if(notaFornecedor.getNotasFornecedoresTransportes() != null) {
    			for(NotaFornecedor notaRateio : notaFornecedor.getNotasFornecedoresTransportes()) {
    				notaRateio.setNotaFornecedorTransporte(null);
    			}
    		}
    		
    		for (ItemNotaFornecedor itnf: notaFornecedor.getItensNotasFornecedores()) {
    			for(ItemNotaFornecedorRetorno retorno : itnf.getItensNotasFornecedoresRetornos()) {
    				dao.delete(retorno);
    			}
    		}
    		
    		if (CollectionsUtil.isNotEmpty(movtosPedidosCompras)) {
    			// Movements are unlinked from the items before the items go away; they are then
    			// processed after the flush.
    			for(MovtoPedidoCompra movimentoPedidoCompra : movtosPedidosCompras) {
    				movimentoPedidoCompra.setItemNotaFornecedor(null);
    			}
    		}

            // The title history is removed first, then the link row, then the payable title
            // itself.
            for (TituloNotaFornecedor tituloNota : notaFornecedor.getTitulosNotasFornecedores()) {
                tituloPagarBO.deletaHistoricoTitulo(tituloNota.getTituloPagar());
                dao.delete(tituloNota);
                dao.delete(tituloNota.getTituloPagar());
            }

            excluiNotaFiscalEntrada(notaFornecedor);
            
            dao.delete(notaFornecedor);
            
            if (notaFornecedor.getNotasEntradasEscritas() != null && notaFornecedor.getNotasEntradasEscritas().size() > 0) {
                for (NotaEntradaEscrita notaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
                    dao.delete(notaEscrita);
                }
            }

            OrigemPreLancamento origemPreLancamento = null;
            for(ItemNotaFornecedor itemNotaFornecedor: notaFornecedor.getItensNotasFornecedores()) {
                if(itemNotaFornecedor.getOrigemPreLancamento() != null) {
                    origemPreLancamento = itemNotaFornecedor.getOrigemPreLancamento();
                    break;
                }
            }
            
            // Accounting pre-entries originating from this note are removed through the facade
            // using the same definition passed in by the caller.
            origemPreLancamentoFacadeInterface.deleteReverseCancelNullify(definitionDTO);
            
            // The flush pushes all deletes to the database before the purchase order quantities
            // and beneficiation returns are recalculated from it.
            dao.flush();
            
            anulaMovimentosPedidosCompras(movtosPedidosCompras);
            
            manutencaoRetornoBeneficiamento.updateQuantidadeRetornoItemBeneficiamento();
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    	
    }
    
    /**
     * Each movement is taken out of both its purchase order item and the given list, and the item
     * and its order are reopened with situation "0" before quantities are recalculated.
     */
    private void removeMovimentoPedidoCompra(List<MovtoPedidoCompra> movtosPedidosCompras) {
    	Iterator<MovtoPedidoCompra> iterator = movtosPedidosCompras.iterator();
    	
    	while(iterator.hasNext()) {
    		MovtoPedidoCompra movimentoPedidoCompra = iterator.next();
    		ItemPedidoCompra itemPedidoCompra = movimentoPedidoCompra.getItemPedidoCompra();
    		itemPedidoCompra.getMovtosPedidosCompras().remove(movimentoPedidoCompra);
    		// Removing through the iterator avoids a concurrent modification error while walking
    		// the caller's list, and leaves that list empty afterwards.
    		iterator.remove();
    		movimentoPedidoCompra.setItemNotaFornecedor(null);
    		
    		itemPedidoCompra.setDmSituacao("0");
    		itemPedidoCompra.getPedidoCompra().setDmSituacao("0");
    		atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
    		dao.save(itemPedidoCompra);
    	}
    }

    private void validaExclusaoNotaFornecedor(NotaFornecedor notaFornecedor) {
        listaSeparacaoTransferenciaValidator.validaNotaFornecedorComListaSeparacao(notaFornecedor);
        informacaoComplementarNotaFiscalValidator.validaNotaFornecedorEmDocumentoReferenciado(notaFornecedor);
    }

    private void excluiNotaFiscalEntrada(NotaFornecedor notaFornecedor) {
        if(notaFornecedor.getNotaFiscalEntrada() != null) {
            //Excluido o registro da tabela de nota fiscal entrada.
            dao.delete(notaFornecedor.getNotaFiscalEntrada());
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(
        value="NotaFornecedor", 
        methodAlias="excluiAnulaNotaEntrada")
    public void excluiAnulaNotaEntrada(Integer idNotaFornecedor, String dmExcluiAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) throws AntaraException {
        try {
            NotaFornecedor notaFornecedor = dao.load(NotaFornecedor.class, idNotaFornecedor);
            
            Stream<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores().stream();
    		
    		List<MovtoPedidoCompra> movtosPedidosCompras = itensNotasFornecedores
			    			.flatMap(item -> item.getMovtosPedidosCompras().stream())
			    			.collect(Collectors.toList());
            
            // Purchase order items are captured up front, because annulment needs the items while
            // exclusion needs the movements themselves.
            List<ItemPedidoCompra> itensPedidosCompras = movtosPedidosCompras.stream().map(movto -> movto.getItemPedidoCompra()).collect(Collectors.toList());
            
            // Document cancellation is processed before any status change on the note.
            processadorDocumento.processarCancelamento(notaFornecedor);

            // ATUALIZACOES DE STATUS
            anulaBeneficiamentos(dmExcluiAnula, notaFornecedor);
            anulaLiberacaoEscrita(dmExcluiAnula, notaFornecedor);
            anulaTitulosAPagar(dmExcluiAnula, notaFornecedor);
            
            // The apportionment check runs after the status updates above, but the exception rolls
            // the whole transaction back, so those updates are discarded.
            if(pertenceARateioDeNotaDeFrete(notaFornecedor)) {
            	String message = getTranslation("IMPOSSIVEL_DELETAR_OU_ANULAR") + "\r\n" + getTranslation("NOTA_PERTENCE_A_UM_RATEIO");
            	throw new BusinessRuleException(message);
            }
            
            dao.save(notaFornecedor);

            // ATUALIZACOES DE VALORES
            anulaMovimentosEstoques(notaFornecedor);
            anulaNotasRateios(dmExcluiAnula, notaFornecedor);
            // Only "A" keeps the movement links and just reopens the orders; any other value,
            // including lower case, takes the exclusion path, and a null value fails here.
            if (dmExcluiAnula.equals("A")) {
            	alteraStatusPedidosCompras(itensPedidosCompras);
            } else {
            	anulaMovimentosPedidosCompras(movtosPedidosCompras);
            }
            anulaNotaFornecedor(dmExcluiAnula, notaFornecedor);
            
            // PRE-LANCAMENTOS
            anulaPreLancamentos(dmExcluiAnula, definitionDTO, notaFornecedor);
            
            // Flushed before the log is written so the log reflects what was persisted.
            dao.flush();
            
            saveLog(notaFornecedor);
            
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    private boolean pertenceARateioDeNotaDeFrete(NotaFornecedor notaFornecedor) {
    	HQLBuilder hql = new HQLBuilder();
    	
    	hql.append("select count(notaFrete) ");
    	hql.append("from NotaFornecedor notaFrete ");
    	hql.append("inner join notaFrete.notasFornecedoresRateios notaRateio ");
    	// Only released freight notes count; an apportionment under an unreleased freight note
    	// does not block the operation.
    	hql.append("where notaFrete.dmNotaLiberada = 'S' ");
    	hql.append("and notaRateio.idNotaFornecedor = :idNotaFornecedor ", notaFornecedor.getIdNotaFornecedor());
    	
    	Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

    	// The count query returns one row even with no matches, so the result is never null here.
    	return count.longValue() > 0;
	}

	/**
	 * Reopens each purchase order item and its order with situation "0"; an order shared by
	 * several items is set once per item.
	 */
	private void alteraStatusPedidosCompras(List<ItemPedidoCompra> itensPedidosCompras) {
    	for(ItemPedidoCompra itemPedidoCompra : itensPedidosCompras) {
    		itemPedidoCompra.setDmSituacao("0");
    		itemPedidoCompra.getPedidoCompra().setDmSituacao("0");
			dao.save(itemPedidoCompra);
    		atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
    	}
	}
	
    private void anulaTitulosAPagar(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
        tituloPagarBO.cancelaTitulosAPagar(notaFornecedor, dmExcluiAnula);
    }
}
