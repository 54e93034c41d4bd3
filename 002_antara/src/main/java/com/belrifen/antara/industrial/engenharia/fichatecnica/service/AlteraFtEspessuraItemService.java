/*
 * Makes a new version of each distinct ficha técnica behind the selected views, and in each copy
 * overwrites one espessura item per view with the filter's non-null values. It works in three
 * phases: all copies are created first, then each view's item is located in its copy and edited,
 * then every copy is saved. The inner FichaTecnicaResultado pairs each source ficha with its copy,
 * which is how a view finds its copy. An item in the copy is found by a structural key built from
 * its parent chain and detalhe fields, because the copied objects are different instances from the
 * ones the views hold.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.dao.AlteraFtEspessuraItemDAO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.AlteraFtEspessuraItemView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class AlteraFtEspessuraItemService {

	/**
	 * Only used to flush and clear the session during saving; searching, copying and saving go
	 * through alteraDAO.
	 */
	private DaoManager dao;
	@Resource
	private AlteraFtEspessuraItemDAO alteraDAO;

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	/**
	 * Passes empresa and the example item straight to the DAO.
	 */
	public List<AlteraFtEspessuraItemView> searchFtEspessurasItens(Empresa empresa, FtEspessuraItem example) {
		return this.alteraDAO.searchFtEspessurasItens(empresa, example);
	}

	/**
	 * Views that point at the same ficha share one copy, so several items of that copy may be
	 * edited before the copy is saved once in the second loop.
	 */
	@IntegrationPoint(value = "AlteraFtEspessuraItem", methodAlias = "salvaAlteracoes")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void salvaAlteracoes(List<AlteraFtEspessuraItemView> fichasToCopy, FtEspessuraItem filterNew) {
		// Every copy exists before any item is edited, so the edit loop only reads ftsCopied and
		// never creates versions.
		List<FichaTecnicaResultado> ftsCopied = this.getFichasTecnicasCopied(fichasToCopy, filterNew);

		if (CollectionsUtil.isNotEmpty(ftsCopied)) {
			// Altera os dados do item, considerando os dados do filtro
			for (int i = 0; i < fichasToCopy.size(); i++) {
				AlteraFtEspessuraItemView view = fichasToCopy.get(i);
				FtEspessuraItem ftEspessuraItem = view.getFtEspessuraItem();
				// Lookup matches the source ficha by version and type, so each view resolves to the
				// copy made from its own ficha; it returns null when nothing matches, and the next
				// call would then throw.
				FichaTecnica fichaTecnicaNova = this.getFichaTecnicaNova(view.getFichaTecnica(), ftsCopied);
				// The key is taken from the source item, whose values the copy should still hold
				// before it is edited.
				GenericKey keyFtEspessuraItemAtual = this.generateGenericKey(ftEspessuraItem);
				FtEspessuraItem ftEspessuraItemNova = this.getFtEspessuraItemNova(fichaTecnicaNova, keyFtEspessuraItemAtual);
				// A view whose item has no counterpart in the copy is skipped without error.
				if (ftEspessuraItemNova != null) {
					this.updateItem(ftEspessuraItemNova, filterNew);
				}
			}

			// Persiste a nova versão da ficha técnica
			for (int i = 0; i < ftsCopied.size(); i++) {
				FichaTecnicaResultado view = ftsCopied.get(i);
				FichaTecnica fichaTecnicaNova = view.getFichaTecnicaNova();
				this.alteraDAO.saveFichaTecnica(fichaTecnicaNova);
				// True at i = 0, so the first flush follows the first save and later ones come
				// every 200 indexes; with 450 copies it prints 450, 250 and 50.
				if (i % 200 == 0) {
					System.out.println("Restam -> " + (ftsCopied.size() - i));
					this.dao.flush();
					this.dao.clearSession();
				}
			}
		}
	}

	/**
	 * Returns null rather than an empty list when there is nothing to copy, and each entry holds a
	 * source ficha with the new version made from it.
	 */
	private List<FichaTecnicaResultado> getFichasTecnicasCopied(List<AlteraFtEspessuraItemView> fichasToCopy, FtEspessuraItem filterNew) {
		Map<GenericKey, FichaTecnica> mapFichasTecnicas = new HashMap<>();
		for (int i = 0; i < fichasToCopy.size(); i++) {
			AlteraFtEspessuraItemView view = fichasToCopy.get(i);
			// Like the fluxo service, this key includes the ficha type, so each distinct ficha,
			// version and type is copied once.
			GenericKey keyFt = this.generateGenericKeyFT(view.getFichaTecnica());
			mapFichasTecnicas.put(keyFt, view.getFichaTecnica());
		}

		List<FichaTecnica> ftsToCopy = new ArrayList<>(mapFichasTecnicas.values());
		if (CollectionsUtil.isNotEmpty(ftsToCopy)) {
			List<FichaTecnicaResultado> ftsCopied = new ArrayList<>();

			for (FichaTecnica fichaTecnicaAtual : ftsToCopy) {
				FichaTecnicaResultado resultado = new FichaTecnicaResultado();
				resultado.setFichaTecnicaAtual(fichaTecnicaAtual);
				// The new version gets the user from filterNew's usuarioStamp, which is also the
				// stamp updateItem writes on each edited item.
				resultado.setFichaTecnicaNova(this.alteraDAO.saveNovaVersaoFichaTecnica(fichaTecnicaAtual, filterNew.getUsuarioStamp()));
				ftsCopied.add(resultado);
			}
			return ftsCopied;
		}

		return null;
	}

	/**
	 * A linear scan that rebuilds the source key of every entry on each call, so the cost grows
	 * with views times copies.
	 */
	private FichaTecnica getFichaTecnicaNova(FichaTecnica fichaTecnicaAtual, List<FichaTecnicaResultado> list) {
		GenericKey keyFtAtual = this.generateGenericKeyFT(fichaTecnicaAtual);
		GenericKey keyFtAtualFor;
		FichaTecnica fichaTecnicaAtualFor;
		for (FichaTecnicaResultado resultado : list) {
			fichaTecnicaAtualFor = resultado.getFichaTecnicaAtual();
			keyFtAtualFor = this.generateGenericKeyFT(fichaTecnicaAtualFor);
			if (keyFtAtual.equals(keyFtAtualFor)) {
				return resultado.getFichaTecnicaNova();
			}
		}
		return null;
	}

	/**
	 * Searches depth first through the copy's six nested levels and returns the first item whose
	 * key matches. If two items share a key, only the first is ever edited, and null means no
	 * match.
	 */
	private FtEspessuraItem getFtEspessuraItemNova(FichaTecnica fichaTecnicaNova, GenericKey keyAtual) {
		for (FtFase ftFase : fichaTecnicaNova.getFtFases()) {
			for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
				for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
					for (FtCor ftCor : ftTonalidade.getFtCores()) {
						for (FtEspessura ftEsp : ftCor.getFtEspessuras()) {
							for (FtEspessuraItem ftEspItem : ftEsp.getFtEspessurasItens()) {
								GenericKey keyNova = this.generateGenericKey(ftEspItem);
								if (keyNova.equals(keyAtual)) {
									return ftEspItem;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	private GenericKey generateGenericKeyFT(FichaTecnica fichaTecnica) {
		GenericKey key = new GenericKey(new Object[] {
				fichaTecnica.getEmpresa().getCdEmpresa(),
				fichaTecnica.getNrFichaTecnica(),
				fichaTecnica.getNrVersao(),
				fichaTecnica.getDmTipoFichaTecnica(),
				fichaTecnica.getPessoa().getCdPessoa()
		});
		return key;
	}

	/**
	 * Walks up from the item through espessura, cor, tonalidade and procedência to fase, so each
	 * of these parent links must be set. Absent relations add a null entry instead of throwing.
	 * The ficha's own identity is not part of the key, so it only tells items apart inside one
	 * ficha's tree, which is how getFtEspessuraItemNova uses it. The detalhe fields are in the key
	 * and updateItem may overwrite them, so a second view for the same item may no longer find it
	 * in the copy.
	 */
	private GenericKey generateGenericKey(FtEspessuraItem ftEspItem) {
		FtCor ftCor = ftEspItem.getFtEspessura().getFtCor();
		FtTonalidade ftTonalidade = ftCor.getFtTonalidade();
		FtProcedencia ftProcedencia = ftTonalidade.getFtProcedencia();
		FtFase ftFase = ftProcedencia.getFtFase();

		GenericKey key = new GenericKey(new Object[] {
				ftFase.getFaseProducaoInicial() == null ? null : ftFase.getFaseProducaoInicial().getIdFaseProducao(),
				ftFase.getFaseProducaoFinal() == null ? null : ftFase.getFaseProducaoFinal().getIdFaseProducao(),
				ftProcedencia.getProcedencia() == null ? null : ftProcedencia.getProcedencia().getIdProcedencia(),
				ftProcedencia.getPais() == null ? null : ftProcedencia.getPais().getIdPais(),
				ftProcedencia.getAnimalBase() == null ? null : ftProcedencia.getAnimalBase().getIdDetalheCaracteristica(),
				ftProcedencia.getEstadoPele() == null ? null : ftProcedencia.getEstadoPele().getIdDetalheCaracteristica(),
				ftProcedencia.getCaracteristica() == null ? null : ftProcedencia.getCaracteristica().getIdDetalheCaracteristica(),
				ftTonalidade.getTonalidade() == null ? null : ftTonalidade.getTonalidade().getIdDetalheCaracteristica(),
				ftCor.getCor() == null ? null : ftCor.getCor().getIdDetalheCaracteristica(),
				ftCor.getProduto() == null ? null : ftCor.getProduto().getCdProduto(),
				ftCor.getProdutoEmElaboracao() == null ? null : ftCor.getProdutoEmElaboracao().getCdProduto(),
				ftEspItem.getDetalheDivisao() == null ? null : ftEspItem.getDetalheDivisao().getIdDetalheCaracteristica(),
				ftEspItem.getDetalheInicial() == null ? null : ftEspItem.getDetalheInicial().getIdDetalheCaracteristica(),
				ftEspItem.getDetalheSemi() == null ? null : ftEspItem.getDetalheSemi().getIdDetalheCaracteristica(),
				ftEspItem.getDetalheFinal() == null ? null : ftEspItem.getDetalheFinal().getIdDetalheCaracteristica()
		});
		return key;
	}

	/**
	 * usuarioStamp is always overwritten, even with null. Every other field is copied only when
	 * the filter's value is non-null, so this path can set values but never clear one.
	 */
	private void updateItem(FtEspessuraItem ftEspItem, FtEspessuraItem filterNew) {
		ftEspItem.setUsuarioStamp(filterNew.getUsuarioStamp());
		if (filterNew.getQtLoteEconomicoPlano() != null) {
			ftEspItem.setQtLoteEconomicoPlano(filterNew.getQtLoteEconomicoPlano());
		}
		if (filterNew.getQtLoteEconomicoMaximo() != null) {
			ftEspItem.setQtLoteEconomicoMaximo(filterNew.getQtLoteEconomicoMaximo());
		}
		if (filterNew.getQtLoteEconomicoOp() != null) {
			ftEspItem.setQtLoteEconomicoOp(filterNew.getQtLoteEconomicoOp());
		}
		if (filterNew.getQtLoteEconomicoOpGer() != null) {
			ftEspItem.setQtLoteEconomicoOpGer(filterNew.getQtLoteEconomicoOpGer());
		}
		if (filterNew.getPeDesclassificacao() != null) {
			ftEspItem.setPeDesclassificacao(filterNew.getPeDesclassificacao());
		}
		if (filterNew.getPeQuebraRendimento() != null) {
			ftEspItem.setPeQuebraRendimento(filterNew.getPeQuebraRendimento());
		}
		if (filterNew.getVlPesoTeorico() != null) {
			ftEspItem.setVlPesoTeorico(filterNew.getVlPesoTeorico());
		}
		if (filterNew.getVlPesoTeoricoSemi() != null) {
			ftEspItem.setVlPesoTeoricoSemi(filterNew.getVlPesoTeoricoSemi());
		}
		if (filterNew.getVlPesoTeoricoFinal() != null) {
			ftEspItem.setVlPesoTeoricoFinal(filterNew.getVlPesoTeoricoFinal());
		}
		if (filterNew.getDetalheDivisao() != null) {
			ftEspItem.setDetalheDivisao(filterNew.getDetalheDivisao());
		}
		if (filterNew.getDetalheFinal() != null) {
			ftEspItem.setDetalheFinal(filterNew.getDetalheFinal());
		}
		if (filterNew.getDetalheInicial() != null) {
			ftEspItem.setDetalheInicial(filterNew.getDetalheInicial());
		}
		if (filterNew.getDetalheSemi() != null) {
			ftEspItem.setDetalheSemi(filterNew.getDetalheSemi());
		}
		if (filterNew.getLotePlano() != null) {
			ftEspItem.setLotePlano(filterNew.getLotePlano());
		}
		if (filterNew.getPrincipalLote() != null) {
			ftEspItem.setPrincipalLote(filterNew.getPrincipalLote());
		}
		if (filterNew.getGerencialLote() != null) {
			ftEspItem.setGerencialLote(filterNew.getGerencialLote());
		}
		if (filterNew.getUnidadePesoTeorico() != null) {
			ftEspItem.setUnidadePesoTeorico(filterNew.getUnidadePesoTeorico());
		}
		if (filterNew.getUnidadePesoTeoricoSemi() != null) {
			ftEspItem.setUnidadePesoTeoricoSemi(filterNew.getUnidadePesoTeoricoSemi());
		}
		if (filterNew.getUnidadePesoTeoricoFinal() != null) {
			ftEspItem.setUnidadePesoTeoricoFinal(filterNew.getUnidadePesoTeoricoFinal());
		}
	}

	/**
	 * Pairs a source ficha with the version copied from it, so getFichaTecnicaNova can map a
	 * view's ficha to its copy; being a non-static inner class, each instance is tied to the
	 * service.
	 */
	private class FichaTecnicaResultado {
		private FichaTecnica fichaTecnicaAtual;
		private FichaTecnica fichaTecnicaNova;

		private void setFichaTecnicaNova(FichaTecnica fichaTecnicaNova) {
			this.fichaTecnicaNova = fichaTecnicaNova;
		}

		private FichaTecnica getFichaTecnicaNova() {
			return this.fichaTecnicaNova;
		}

		private void setFichaTecnicaAtual(FichaTecnica fichaTecnicaAtual) {
			this.fichaTecnicaAtual = fichaTecnicaAtual;
		}

		private FichaTecnica getFichaTecnicaAtual() {
			return this.fichaTecnicaAtual;
		}

	}

}
