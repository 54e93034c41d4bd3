package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.dao.PosicaoOrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoRepDTO;
import com.belrifen.antara.industrial.ordemproducao.report.MovimentoEncerramentoOPFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 *This local facade encapsulate the operation of encerramento OP report
 */
@AntaraService
public class EncerramentoOPReportFacade {

	/**
	 * DAO de posicao de ordens de producao
	 */
	@Resource
	private PosicaoOrdemProducaoDAO posicaoOrdemProducaoDAO;
	
	/**
	 * This operation search the OPs on database and prepare to show at report
	 * 
	 * @param filter local search filter
	 * @return list of encerramento OPS
	 */
	public List<OrdemProducaoRepDTO> reportEncerramentoOrdemProducao(MovimentoEncerramentoOPFilter filter) {

		// The rows are merged by comparing each row with the one before it, so the grouping below
		// only joins rows that arrive next to each other for the same item.
		List<OrdemProducaoRepDTO> result = posicaoOrdemProducaoDAO.searchOpEncerradas(filter);
		
		/* Agupa os itens de encerramento*/
		result = agrupaPorItem(result);
		
		/* Seta valores diferentes de acordo com o tipo de relatorio escolhido*/
		switch (filter.getTipoRelatorio()) {
		case OP:
		case OP_PE:
			// Collections.sort is stable, so these three sorts together give the order OP, then
			// closing date, then product. The last sort is the main key. agrupaPorOPProdutoData
			// depends on this order, because it only merges rows that sit next to each other.
			ordenaPorProduto(result);
			ordenaPorDtEncerramento(result);
			ordenaPorOP(result);
			result = agrupaPorOPProdutoData(result);
			// Totals are computed after grouping. Each row gets the sum of qtPrincipal over all
			// rows with its OP number.
			setaValoresTotaisPorEncerramento(result);
			break;
		case ARTIGO:
			ordenaPorArtigo(result);
			// Totals per artigo are computed before products are merged. The value is then carried
			// by the first row of each product code that survives the merge.
			setaValoresTotaisPorArtigo(result);
			result = agrupaProdutosPorCodigoENome(result);
            // The product grouping comes out of a HashMap in no fixed order, so the list has to be
            // sorted again by artigo.
            ordenaPorArtigo(result);
			break;
		case CLIENTE:
			// For CLIENTE the merge runs on the list in the order the DAO returned it. Rows only
			// merge when they are already next to each other.
			result = agrupaPorOPProdutoData(result);
			ordenaPorCliente(result);
			break;
		default:
			break;
		}
		/* Seta a lista do relatorio em cada item*/
        for(OrdemProducaoRepDTO op : result) {
			// Every row points to the same final list instance.
			op.setReportList(result);
		}
		return result;
	}

	/**
	 * Realiza um agrupamento de produtos de acordo com seu codigo
	 * @param result lista com todos os items de encerramento
	 * @return lista com agrupamento de items de acordo com o codigo do produto
	 */
    protected List<OrdemProducaoRepDTO> agrupaProdutosPorCodigoENome(List<OrdemProducaoRepDTO> result) {
        // This sort does not affect the result order. The result is rebuilt from HashMap values.
        ordenaPorProduto(result);
		HashMap<String, OrdemProducaoRepDTO> map = new HashMap<String, OrdemProducaoRepDTO>();
        for(OrdemProducaoRepDTO ordemProducaoRepDTO : result) {
        	// The first row seen for a product code is kept and changed in place. Later rows with
        	// the same code add their quantities to it, rounded to 4 decimals, and are then
        	// dropped. Example: 1.5 + 2.25 gives qtGerencial 3.75 on the kept row.
        	if(map.containsKey(ordemProducaoRepDTO.getCdProduto())) {
				map.get(ordemProducaoRepDTO.getCdProduto()).setQtGerencial(
						DecimalUtil.somar(map.get(ordemProducaoRepDTO.getCdProduto()).getQtGerencial(), ordemProducaoRepDTO.getQtGerencial(),
								4));
				map.get(ordemProducaoRepDTO.getCdProduto()).setQtPrincipal(
						DecimalUtil.somar(map.get(ordemProducaoRepDTO.getCdProduto()).getQtPrincipal(), ordemProducaoRepDTO.getQtPrincipal(),
								4));
			} else {
        		map.put(ordemProducaoRepDTO.getCdProduto(), ordemProducaoRepDTO);
			}
		}
        // Only one row per product code remains. Their order follows the HashMap, not the input
        // list.
        List<OrdemProducaoRepDTO> list = new ArrayList<OrdemProducaoRepDTO>(map.values());
		return list;
	}

	/**
	 * Calcula o total da quantidade principal por OP
	 * @param result lista de todos os items de Encerramentos
	 */
	private void setaValoresTotaisPorEncerramento(List<OrdemProducaoRepDTO> result) {
		HashMap<Integer, Double> totais = new HashMap<>();
		for (OrdemProducaoRepDTO bean : result) {
			// A missing total starts at the row's own quantity. For example, rows for OP 7 with
			// 2.0 and 3.5 both get qtTotalPorOp 5.5.
			totais.put(bean.getNrOrdemProducao(), totais.get(bean.getNrOrdemProducao()) == null ? bean.getQtPrincipal() : totais.get(bean.getNrOrdemProducao()) + bean.getQtPrincipal());
		}
		for (OrdemProducaoRepDTO op : result) {
			op.setQtTotalPorOp(totais.get(op.getNrOrdemProducao()));
		}
	}

	/**
	 * Calcula o total da quantidade principal por artigo
	 * @param result lista de todos os items de Encerramentos
	 */
	private void setaValoresTotaisPorArtigo(List<OrdemProducaoRepDTO> result) {
		HashMap<String, Double> totais = new HashMap<String, Double>();
		for (OrdemProducaoRepDTO bean : result) {
			totais.put(bean.getArtigoFormated(), totais.get(bean.getArtigoFormated()) == null ? bean.getQtPrincipal() : totais.get(bean.getArtigoFormated()) + bean.getQtPrincipal());
		}
		for (OrdemProducaoRepDTO op : result) {
			// The per-artigo total is stored in the same qtTotalPorOp field used for per-OP
			// totals.
			op.setQtTotalPorOp(totais.get(op.getArtigoFormated()));
		}
	}

    /**
     * Ordena a lista por codigo de cliente
     * @param result lista de todos os items de Encerramentos
     */
    private void ordenaPorCliente(List<OrdemProducaoRepDTO> result) {
        Collections.sort(result, new Comparator<OrdemProducaoRepDTO>() {
			@Override
			public int compare(OrdemProducaoRepDTO o1, OrdemProducaoRepDTO o2) {
				return o1.getCdCliente().compareTo(o2.getCdCliente());
			}
		});
    }

    /**
     * Ordena a lista por descrição do artigo
     * @param result lista de todos os items de Encerramentos
     */
    private void ordenaPorArtigo(List<OrdemProducaoRepDTO> result) {
        Collections.sort(result, new Comparator<OrdemProducaoRepDTO>() {
			@Override
			public int compare(OrdemProducaoRepDTO o1, OrdemProducaoRepDTO o2) {
				return o1.getArtigoFormated().compareTo(o2.getArtigoFormated());
			}
		});
    }

    /**
     * Ordena a lista por OP
     * @param result lista de todos os items de Encerramentos
     */
    private void ordenaPorOP(List<OrdemProducaoRepDTO> result) {
        Collections.sort(result, new Comparator<OrdemProducaoRepDTO>() {
			@Override
			public int compare(OrdemProducaoRepDTO o1, OrdemProducaoRepDTO o2) {
				// Ties on the OP number fall back to the OP type, then to the year letter.
				int compareTo = o1.getNrOrdemProducao().compareTo(o2.getNrOrdemProducao());
				if(compareTo == 0) {
                    compareTo = o1.getCdTipoOrdemProducao().compareTo(o2.getCdTipoOrdemProducao());
                }
                if(compareTo == 0) {
					compareTo = o1.getTxLetraAno().compareTo(o2.getTxLetraAno());
                }
				return compareTo;
			}
		});
    }

    /**
     * Ordena a lista por Codigo do produto
     * @param result lista de todos os items de Encerramentos
     */
    private void ordenaPorProduto(List<OrdemProducaoRepDTO> result) {
		Collections.sort(result, new Comparator<OrdemProducaoRepDTO>() {
			@Override
			public int compare(OrdemProducaoRepDTO o1, OrdemProducaoRepDTO o2) {
				return o1.getCdProduto().compareTo(o2.getCdProduto());
			}
		});
	}


    /**
     * Ordena a lista por Data de encerramento
     * @param result lista de todos os items de Encerramentos
     */
	private void ordenaPorDtEncerramento(List<OrdemProducaoRepDTO> result) {
		Collections.sort(result, new Comparator<OrdemProducaoRepDTO>() {
			@Override
			public int compare(OrdemProducaoRepDTO o1, OrdemProducaoRepDTO o2) {
				return o1.getDtEncerramento().compareTo(o2.getDtEncerramento());
			}
		});
	}

	/**
	 * Agrupa os items de encerramentos pelo id de item de encerramento
     * @param result lista de todos os items de Encerramentos
     */
	private List<OrdemProducaoRepDTO> agrupaPorItem(List<OrdemProducaoRepDTO> result) {
		List<OrdemProducaoRepDTO> encerramentos = new ArrayList<>();
		OrdemProducaoRepDTO beanAnterior = null;
		int cont = 0;
		// An empty input gives an empty list. A single row is added once, through the check on the
		// last row.
		for (OrdemProducaoRepDTO bean : result) {
			cont++;
			// A row with the same closing item id as the previous row is folded into it. Non-empty
			// artigo and cor values overwrite the kept row, so the last non-empty value wins.
			if(beanAnterior != null && beanAnterior.getIdItemEncerramentoOP().equals(bean.getIdItemEncerramentoOP())) {
				if(bean.getArtigo() != null && !"".equals(bean.getArtigo())) {
                    beanAnterior.setArtigo(bean.getArtigo());
                }
                if(bean.getCdArtigo() != null && !"".equals(bean.getCdArtigo())) {
                    beanAnterior.setCdArtigo(bean.getCdArtigo());
                }
                if(bean.getCor() != null && !"".equals(bean.getCor())) {
					beanAnterior.setCor(bean.getCor());
                }
                if(bean.getCdCor() != null && !"".equals(bean.getCdCor())) {
                    beanAnterior.setCdCor(bean.getCdCor());
                }
                // The loop adds a row only when a new id starts. This check adds the final pending
                // row once the last input row has been read.
                if(result.size() == cont) {
					encerramentos.add(beanAnterior);
				}
			} else {
				if(beanAnterior != null) {
					encerramentos.add(beanAnterior);
				}
				// When the last row starts a new group, it is added here, right after the previous
				// group.
				if(result.size() == cont) {
					encerramentos.add(bean);
				}
                beanAnterior = bean;
			}
		}

		return encerramentos;
	}

	/**
	 * Agrupa os items de encerramentos pela OP+Produto+Data
	 * @param result lista de todos os items de Encerramentos
	 */
	private List<OrdemProducaoRepDTO> agrupaPorOPProdutoData(List<OrdemProducaoRepDTO> result) {
		List<OrdemProducaoRepDTO> encerramentos = new ArrayList<>();
		OrdemProducaoRepDTO anterior = null;
		int cont = 0;
		for (OrdemProducaoRepDTO bean : result) {
			cont++;
			// Rows merge only if OP, product, closing date and both units of measure all match, so
			// quantities in different units are never added together. Only the previous row is
			// compared.
			if(anterior != null && anterior.getNrOrdemProducao().equals(bean.getNrOrdemProducao()) && anterior.getCdProduto().equals(bean.getCdProduto()) && anterior.getDtEncerramentoOp().isEqual(bean.getDtEncerramentoOp()) && anterior.getIdUnMedida().equals(bean.getIdUnMedida()) && anterior.getIdUnMedidaGer().equals(bean.getIdUnMedidaGer())) {
				// These sums are not rounded, unlike the product grouping.
				anterior.setQtPrincipal(anterior.getQtPrincipal() + bean.getQtPrincipal());
				anterior.setQtGerencial(anterior.getQtGerencial() + bean.getQtGerencial());
				if(result.size() == cont) {
					encerramentos.add(anterior);
				}
			} else {
				if(anterior != null) {
					encerramentos.add(anterior);
				}
				if(result.size() == cont) {
					encerramentos.add(bean);
				}
				anterior = bean;
			}
		}

		return encerramentos;
	}

	/**
	 * Agrupa os items de encerramentos pelo Artigo + cor
	 * @param result lista de todos os items de Encerramentos
	 */	
	private List<OrdemProducaoRepDTO> agrupaPorArtigoCor(List<OrdemProducaoRepDTO> result) {
		List<OrdemProducaoRepDTO> encerramentos = new ArrayList<>();
		OrdemProducaoRepDTO anterior = null;
		int cont = 0;
		for (OrdemProducaoRepDTO bean : result) {
			cont++;
			// Same merge as agrupaPorOPProdutoData, but keyed on the formatted artigo and cor plus
			// both units.
			if(anterior != null && anterior.getArtigoFormated().equals(bean.getArtigoFormated()) && anterior.getCorFormated().equals(bean.getCorFormated()) && anterior.getIdUnMedida().equals(bean.getIdUnMedida()) && anterior.getIdUnMedidaGer().equals(bean.getIdUnMedidaGer())) {
				anterior.setQtPrincipal(anterior.getQtPrincipal() + bean.getQtPrincipal());
				anterior.setQtGerencial(anterior.getQtGerencial() + bean.getQtGerencial());
				if(result.size() == cont) {
					encerramentos.add(anterior);
				}
			} else {
				if(anterior != null) {
					encerramentos.add(anterior);
				}
				if(result.size() == cont) {
					encerramentos.add(bean);
				}
				anterior = bean;
			}
		}

		return encerramentos;
	}
}
