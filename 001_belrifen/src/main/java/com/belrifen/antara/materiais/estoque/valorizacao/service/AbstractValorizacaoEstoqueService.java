/*
 * Base for stock valuation services. valoriza runs in a transaction, asks the subclass for
 * movements and fills in missing ledger accounts. Only when movements exist does it delete the
 * month's earlier movements, redistribute against third-party processing balances, optionally
 * merge under parent products, and save those that pass validation. A result message is added to
 * the DTO in either case. Subclasses decide how movements are created, how the month is cleared
 * and which name the message shows. The inner Key class identifies a merge group by product,
 * ownership type and owner.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.integracao.sped.MovimentoEstoqueImportadoDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;
import com.belrifen.antara.venda.beneficiamento.service.BeneficiamentosValorizacaoEstoqueEmTerceirosService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public abstract class AbstractValorizacaoEstoqueService implements ValorizacaoEstoqueService {

    @Resource(name = "movimentoEstoqueImportadoDAOImpl")
    protected MovimentoEstoqueImportadoDAO movimentoEstoqueImportadoDAO;

    @Resource
    protected ValorizacaoEstoqueValidator valorizacaoEstoqueValidator;

    @Resource
    protected BeneficiamentosValorizacaoEstoqueEmTerceirosService beneficiamentosValorizacaoEstoqueEmTerceirosService;

    @Resource
    protected DaoManager dao;

    @Override
    @AntaraTransactional
    public void valoriza(GeracaoValorizacaoEstoqueDTO dto) {
        List<MovimentoEstoqueImportado> movimentos = createMovimentos(dto);
        // Accounts are resolved before merging, so a merged movement inherits the account of the
        // first movement in its group.
        verifyContasContabeis(movimentos);
        // With an empty list nothing is removed, so an empty generation keeps the month's
        // previously stored movements.
        if (CollectionsUtil.isNotEmpty(movimentos)) {
            removeMovimentosMes(dto);
            // The distribution may return a different list, and it adds items it could not place
            // to the DTO.
            movimentos = distribuiSaldosBeneficiamentosEmTerceiros(dto,movimentos);
            if(dto.getAgrupaProdutoSuperior()){
                movimentos = agrupaPorProdutoSuperior(movimentos);
            }
            saveMovimentos(movimentos);
        }
        // The message depends on the final list after distribution and merging, not on what
        // createMovimentos returned.
        addResultMessage(dto, movimentos);
    }

    /**
     * Groups movements by the parent product when one exists, or by the product itself otherwise,
     * together with ownership type and owner. The first movement of a group supplies every
     * descriptive field; later ones only add quantities and total and recompute the unit value. An
     * AntaraException is thrown when a product and its parent differ in either unit, in stock
     * control unit or in valuation type. The output order is the HashMap's, not the input's.
     */
    protected List<MovimentoEstoqueImportado> agrupaPorProdutoSuperior(List<MovimentoEstoqueImportado> movimentos) {
        Map<Key, MovimentoEstoqueImportado> result = new HashMap<Key, MovimentoEstoqueImportado>();
        List<MovimentoEstoqueImportado> finalList = new ArrayList<>();
        MovimentoEstoqueImportado aux = null;
        for (MovimentoEstoqueImportado view : movimentos) {
        	if(view.getProduto().getProdutoSuperior() != null) {
	            if (!(view.getProduto().getUnidadeMedida().equals(view.getProduto().getProdutoSuperior().getUnidadeMedida())
	                    && view.getProduto().getUnidadeMedidaGerencial().equals(view.getProduto().getProdutoSuperior().getUnidadeMedidaGerencial()))) {
	                throw new AntaraException("As unidades do produto e produto superior devem ser iguais.\nProduto: "
	                        + view.getProduto().getCdProduto());
	            }
	            
	            // This check is skipped when the product's group has no stock control unit set.
	            if(view.getProduto().getGrupoProduto().getDmUnidadeControleEstoque() != null
	            	&& !(view.getProduto().getGrupoProduto().getDmUnidadeControleEstoque()
	                    .equals(view.getProduto().getProdutoSuperior().getGrupoProduto().getDmUnidadeControleEstoque()))) {
	            	throw new AntaraException(ErrorCode.create("MT-1002"), "As unidades de controle de estoque do produto e produto superior devem ser iguais.\nProduto: "
	                    + view.getProduto().getCdProduto());
	            }
	            
	            // This check runs only when the product's group has a valuation method; the two
	            // valuation types are compared by identity.
	            if(view.getProduto().getGrupoProduto().getMetodoValorizacao() != null
		            	&& !(view.getProduto().getGrupoProduto().getMetodoValorizacao().getDmTipoValorizacao() 
		            		== view.getProduto().getProdutoSuperior().getGrupoProduto().getMetodoValorizacao().getDmTipoValorizacao())
		            	) {
	            	throw new AntaraException(ErrorCode.create("MT-1003"), "Os métodos de valorização do produto e produto superior devem ser iguais.\nProduto: "
	                        + view.getProduto().getCdProduto());
	            }
        	}
        	
        	// A child product is replaced by its parent, so children sharing a parent, ownership
        	// and owner end up in one movement.
        	Produto produto = view.getProduto().getProdutoSuperior() == null ? view.getProduto() : view.getProduto().getProdutoSuperior();
			
            Key key = new Key(produto, view.getDmPropriedadePosse(),view.getProprietario());
            if ((aux = result.get(key)) == null) {
                aux = new MovimentoEstoqueImportado();

                aux.setContaContabil(view.getContaContabil());
                aux.setDmPropriedadePosse(view.getDmPropriedadePosse());
                aux.setDmTipoRegistro(view.getDmTipoRegistro());
                aux.setDmTipoValorizacao(view.getDmTipoValorizacao());
                aux.setDtInventario(view.getDtInventario());
                aux.setEmpresa(view.getEmpresa());
                aux.setIndiceEconomico(view.getIndiceEconomico());
                aux.setItensNotasClientes(view.getItensNotasClientes());
                aux.setNmComplemento(view.getNmComplemento());
                aux.setNrFolha(view.getNrFolha());
                aux.setProduto(produto);
                aux.setProprietario(view.getProprietario());
                // Quantities and total of the first movement are rounded to 2 places, while its
                // unit value is copied unchanged.
                aux.setQtGerencial(DecimalUtil.arredondar(view.getQtGerencial(), 2));
                aux.setQtPrincipal(DecimalUtil.arredondar(view.getQtPrincipal(), 2));
                aux.setUnidadeMedida(view.getUnidadeMedida());
                aux.setUnidadeMedidaGer(view.getUnidadeMedidaGer());
                aux.setUsuarioStamp(view.getUsuarioStamp());
                aux.setVlTotal(DecimalUtil.arredondar(view.getVlTotal(), 2));
                aux.setVlUnitario(view.getVlUnitario());
            } else {
                // For example, 10.00 units worth 50.00 plus 5.00 units worth 40.00 give 15.00 and
                // 90.00, and the unit value becomes 90.00 / 15.00 = 6.0000 when the principal unit
                // controls stock.
                aux.setQtGerencial(DecimalUtil.somar(2, aux.getQtGerencial(), view.getQtGerencial()));
                aux.setQtPrincipal(DecimalUtil.somar(2, aux.getQtPrincipal(), view.getQtPrincipal()));
                aux.setVlTotal(DecimalUtil.somar(2, aux.getVlTotal(), view.getVlTotal()));
                // The unit value is divided by the quantity in the unit that controls stock, taken
                // from the grouped product, which is the parent when one exists.
                if (PrincipalGerencial.PRINCIPAL.equals(aux.getProduto().getGrupoProduto().getDmUnidadeControleEstoque())) {
                    aux.setVlUnitario(DecimalUtil.dividir(aux.getVlTotal(), aux.getQtPrincipal(), 4));
                } else {
                    aux.setVlUnitario(DecimalUtil.dividir(aux.getVlTotal(), aux.getQtGerencial(), 4));
                }
            }
            // On an update this stores the same object again, so the put only matters the first
            // time a key is seen.
            result.put(key, aux);
        }
        finalList.addAll(result.values());
        return finalList;
    }

    /**
     * Only movements without an account are touched. The product's account for the movement's
     * company wins over the product group's account for that company, and if neither has one the
     * account stays null.
     */
    protected void verifyContasContabeis(List<MovimentoEstoqueImportado> movimentos) {
        for (MovimentoEstoqueImportado movimento : movimentos) {
            if (movimento.getContaContabil() == null) {
                ProdutoEmpresa produtoEmpresa = movimento.getProduto().getProdutoEmpresa(movimento.getEmpresa());
                GrupoProdutoEmpresa grupoProdutoEmpresa = movimento.getProduto().getGrupoProduto()
                        .getGrupoProdutoEmpresa(movimento.getEmpresa());
                if (produtoEmpresa != null && produtoEmpresa.getContaContabil() != null) {
                    movimento.setContaContabil(produtoEmpresa.getContaContabil());
                } else if (grupoProdutoEmpresa != null && grupoProdutoEmpresa.getContaContabil() != null) {
                    movimento.setContaContabil(grupoProdutoEmpresa.getContaContabil());
                }
            }
        }
    }

    protected abstract List<MovimentoEstoqueImportado> createMovimentos(GeracaoValorizacaoEstoqueDTO dto);

    /**
     * Returns the distinct product codes of the movements; repeated products count once.
     */
    protected Set<String> getCdsProdutos(List<MovimentoEstoqueImportado> movimentos) {
        Set<String> cdsProdutos = new HashSet<>();
        for (MovimentoEstoqueImportado movimento : movimentos) {
            cdsProdutos.add(movimento.getProduto().getCdProduto());
        }
        return cdsProdutos;
    }

    /**
     * If the processing service finds no third-party balances for the DTO's company and date, the
     * list is returned unchanged. Otherwise the distributor's movements replace it and its
     * unplaced items are appended to the DTO.
     */
    protected List<MovimentoEstoqueImportado> distribuiSaldosBeneficiamentosEmTerceiros(GeracaoValorizacaoEstoqueDTO dto,
                                                                                        List<MovimentoEstoqueImportado> movimentos) {
        List<SaldoBeneficiamentoValorizacaoView> saldosBeneficiamentos = beneficiamentosValorizacaoEstoqueEmTerceirosService
                .getSaldosBeneficiamentosEmTerceiros(dto.getEmpresa(), dto.getData());
        if (!saldosBeneficiamentos.isEmpty()) {
            DistribuiValorizacaoEstoquePorSaldoBeneficiamento distribuidorBeneficiamentos =
                    new DistribuiValorizacaoEstoquePorSaldoBeneficiamento(saldosBeneficiamentos);
            ResultadoDistribuicaoValorizacaoEstoquePorBeneficiamento resultado =
                    distribuidorBeneficiamentos.distribuiSaldosBeneficiamentosEmTerceiros(movimentos);
            dto.getItensNaoAdicionados().addAll(resultado.getItensNaoAdicionados());
            return resultado.getMovimentos();
        }
        return movimentos;
    }

    /**
     * Final, so subclasses cannot change the save rule. A movement is saved only if the validator
     * accepts it and the DAO's product check passes; the DAO check runs only after the validator
     * succeeds. Rejected movements are skipped without an error.
     */
    protected final void saveMovimentos(List<MovimentoEstoqueImportado> movimentos) {
        for (MovimentoEstoqueImportado movimento : movimentos) {
            if (valorizacaoEstoqueValidator.validate(movimento) && movimentoEstoqueImportadoDAO.validaProduto(movimento)) {
                movimentoEstoqueImportadoDAO.save(movimento);
            }
        }
    }

    protected abstract void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto);

    /**
     * The message is built from i18n keys as "<generated or not found> <for> <valuation name>.",
     * with a single space between the parts.
     */
    protected void addResultMessage(GeracaoValorizacaoEstoqueDTO dto, List<MovimentoEstoqueImportado> movimentos) {
        I18nMessage message = I18nMessage.create();
        if (CollectionsUtil.isNotEmpty(movimentos)) {
            message.concatI18n("MOVIMENTOS_GERADOS");
        } else {
            message.concatI18n("DADOS_NAO_ENCONTRADOS");
        }
        dto.addMessage(message.concat(" ").concatI18n("PARA").concat(" ").concatI18n(getNmValorizacao()).concat(".").end());
    }

    protected abstract String getNmValorizacao();

    /**
     * Identifies one merge group. equals and hashCode also include the enclosing service instance,
     * so keys built by different service instances never match.
     */
    class Key {

        private Produto produto;
        private TipoPropriedadePosse dmTipoPropriedadePosse;
        private Pessoa proprietario;

        public Key(Produto produto, TipoPropriedadePosse dmTipoPropriedadePosse,Pessoa proprietario) {
            this.produto = produto;
            this.dmTipoPropriedadePosse = dmTipoPropriedadePosse;
            this.proprietario = proprietario;
        }
        
        @Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((dmTipoPropriedadePosse == null) ? 0 : dmTipoPropriedadePosse.hashCode());
			result = prime * result + ((produto == null) ? 0 : produto.hashCode());
			result = prime * result + ((proprietario == null) ? 0 : proprietario.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Key other = (Key) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			// Ownership types are compared by reference, which is enough for enum constants.
			if (dmTipoPropriedadePosse != other.dmTipoPropriedadePosse)
				return false;
			if (produto == null) {
				if (other.produto != null)
					return false;
			} else if (!produto.equals(other.produto))
				return false;
			if (proprietario == null) {
				if (other.proprietario != null)
					return false;
			} else if (!proprietario.equals(other.proprietario))
				return false;
			return true;
		}

		private AbstractValorizacaoEstoqueService getOuterType() {
			return AbstractValorizacaoEstoqueService.this;
		}
    }
}
