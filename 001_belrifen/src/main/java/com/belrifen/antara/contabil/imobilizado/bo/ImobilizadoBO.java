/*
 * Loads, saves, deletes and searches fixed assets (Imobilizado), their items, groups and movements
 * through the injected DaoManager, mostly by building HQL text with positional or named
 * parameters. Read methods load an entity and then walk its associations with dao.initialize, so
 * the returned graph can be used without further loads; initialize and initializeItemImobilizado
 * are the shared helpers for this. Saving an asset validates it, fills item defaults from the
 * item's group and, for an item with no movements, creates one acquisition movement per
 * depreciation method, whose per-indexer rows are then seeded with the item's acquisition values.
 * Orphan deletion and a flush run before each save in this class, so removed children are deleted
 * before the graph is written again. Indexer rows built here get an index value of 1.0 for the
 * company's own economic index and the stored value on the relevant date for any other index.
 */
package com.belrifen.antara.contabil.imobilizado.bo;

import com.belrifen.antara.contabil.imobilizado.domain.CreditoImposto;
import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ImobilizadoCreator;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoQueryView;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.ParcelaCreditoImposto;
import com.belrifen.antara.contabil.imobilizado.domain.SearchImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.SearchItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.service.AtualizaDepreciacaoEmLoteService;
import com.belrifen.antara.contabil.imobilizado.service.MovimentoImobilizadoIdxFactory;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class ImobilizadoBO 
{

    /**
     * Container-injected collaborators. parametroIndexadorBO and indiceEconomicoBO are handed to
     * the factory in the date-based createIdxMovimentoImobilizado, while the other index-building
     * methods obtain their own instances by name from XMLBusinessFactory.
     */
    @Resource protected DaoManager dao;
    @Resource protected ParametroIndexadorBO parametroIndexadorBO;
    @Resource protected IndiceEconomicoBO indiceEconomicoBO;
    /**
     * Called first in the full save, before any item or movement is touched.
     */
    @Resource protected ValidadorImobilizado validadorImobilizado;
    @Resource protected AtualizaDepreciacaoEmLoteService atualizaDepreciacaoEmLoteService;

    /**
     * Carrega o imobilizado e inicializa suas associações
     * @param idImobilizado
     * @return
     * @throws AntaraException
    */
    public Imobilizado get(Integer idImobilizado) throws AntaraException
    {
        // dao.load may yield null; initialize returns at once on null, so this method then returns
        // null.
        Imobilizado imobilizado = dao.load(Imobilizado.class, idImobilizado);

        // Forces the company, supplier, management structure and every item, including each item's
        // indexers, movements and tax credits, so the caller receives a fully loaded graph.
        this.initialize(imobilizado);

        return imobilizado;
    }

    /**
     * Loads one item but initializes the whole owning asset: its company, supplier, management
     * structure and every sibling item through initializeItemImobilizado, so the returned item can
     * reach all of its asset's data.
     */
    public ItemImobilizado getItem(Integer idItem) throws AntaraException
    {
        ItemImobilizado item = dao.load(ItemImobilizado.class, idItem);

        // The asset is read only when the item exists; with no item the method skips all
        // initialization and returns null.
        Imobilizado imobilizado = item != null ? item.getImobilizado() : null;
        if (item != null)
        {
            dao.initialize(imobilizado.getEmpresa());
            dao.initialize(imobilizado.getPessoaFornecedor());
            dao.initialize(imobilizado.getEstruturaGerencial());

            for (Iterator iter = imobilizado.getItensImobilizados().iterator(); iter.hasNext(); )
            {
                ItemImobilizado itemImobilizado = (ItemImobilizado) iter.next();

                this.initializeItemImobilizado(itemImobilizado);
            }
        }

        return item;
    }

    public void initialize(Imobilizado imobilizado)
    {
        // A null asset is accepted and left as is, which lets get and the item-note lookups pass a
        // load result straight through.
        if (imobilizado == null) return;

        dao.initialize(imobilizado.getEmpresa());
        dao.initialize(imobilizado.getPessoaFornecedor());
        dao.initialize(imobilizado.getEstruturaGerencial());

        // Copies the structure's type onto the asset for the form; this needs a non-null
        // management structure, otherwise getEstruturaGerencial() followed by getTipoEstrutura()
        // throws NullPointerException.
        imobilizado.setTipoEstruturaGerencial(imobilizado.getEstruturaGerencial().getTipoEstrutura());

        for (Iterator iter = imobilizado.getItensImobilizados().iterator(); iter.hasNext(); )
        {
            ItemImobilizado itemImobilizado = (ItemImobilizado) iter.next();

            this.initializeItemImobilizado(itemImobilizado);
        }
    }


    public GrupoImobilizado getGrupoImobilizado(Integer idGrupoImobilizado) throws AntaraException
    {
        // Both accounting suggestions, the corporate and the fiscal one, are initialized so the
        // group can be edited without reloading.
        GrupoImobilizado grupoImobilizado = dao.load(GrupoImobilizado.class, idGrupoImobilizado);

        dao.initialize(grupoImobilizado.getSugestaoContabil());
        dao.initialize(grupoImobilizado.getSugestaoContabilFiscal());

        return grupoImobilizado;
    }

    @AntaraTransactional
    public void save(Imobilizado imobilizado)
    {
        // Passes no indexer list and no company index, so createIdxMovimentoImobilizado falls back
        // to the indexers and the index configured for the asset's company.
        save(imobilizado,null,null);
    }

    @AntaraTransactional
    public void save(Imobilizado imobilizado, List<ParametroIndexador> indexadores, IndiceEconomico indiceEmpresa) throws AntaraException
    {
        // Runs before any defaulting or orphan deletion; an exception here leaves the asset and
        // its items untouched.
        validadorImobilizado.validar(imobilizado);


        // Salva os itens do imobilizado
        for (ItemImobilizado itemImobilizado : imobilizado.getItensImobilizados())
        {
            // Blank corporate and fiscal depreciation months are taken from the item's group, so a
            // group must be set whenever either value is null.
            if(itemImobilizado.getNrMesesDepreciacao() == null)
                itemImobilizado.setNrMesesDepreciacao(itemImobilizado.getGrupoImobilizado().getNrMesesDepreciacao());
            if(itemImobilizado.getNrMesesDepreciacaoFiscal() == null)
                itemImobilizado.setNrMesesDepreciacaoFiscal(itemImobilizado.getGrupoImobilizado().getNrMesesDepreciacaoFiscal());

            // Links tax-credit parcels back to their credit and drops an external invoice that has
            // no person, before orphans are computed.
            this.verificaDadosItem(itemImobilizado);

            // Se os itens do imobilizado foram alterados e so existir a aberturam zera os movimentos para
            // forçar a criação dos mesmos novamente
            if(itemImobilizado.isSofreuAlteracao()
            && itemImobilizado.getMovimentosImobilizados().size() == 2)
                itemImobilizado.getMovimentosImobilizados().clear();

            // Remove os órfãos do item antes de salvar
            dao.deleteOrphansFirst(itemImobilizado);
            // Flushing here sends the orphan deletions, including movements cleared just above, to
            // the database before replacement movements are built and saved.
            dao.flush();

            // Guarantees a list, so the size test and the add calls below never meet null.
            if(itemImobilizado.getMovimentosImobilizados() == null)
                itemImobilizado.setMovimentosImobilizados(new ArrayList<MovimentoImobilizado>());


            // Cria os movimentosImobilizados
            if(itemImobilizado.getMovimentosImobilizados().size() == 0)
            {
                // An item without movements receives exactly two opening movements, one corporate
                // and one fiscal, each carrying one idx row per indexer with a movement value of
                // 0.0 at this point.
                MovimentoImobilizado movimentoImobilizadoSocietario = getMovimentoImobilizadoAquisicao(indexadores,
                                                                                             indiceEmpresa,
                                                                                             itemImobilizado,
                                                                                             MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
                MovimentoImobilizado movimentoImobilizadoFiscal  = getMovimentoImobilizadoAquisicao(indexadores,
                                                                                             indiceEmpresa,
                                                                                             itemImobilizado,
                                                                                             MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);
                // The corporate movement is added first; the loop below finds each one again
                // through getMovimentoAbertura by method, not by position.
                itemImobilizado.getMovimentosImobilizados().add(movimentoImobilizadoSocietario);
                itemImobilizado.getMovimentosImobilizados().add(movimentoImobilizadoFiscal);


                // Acerta os valos dos movimentos abertura
                for(ItemImobilizadoIdx itemImobilizadoIdx : itemImobilizado.getItensImobilizadosIdx())
                {
                    // For each indexer on the item, the matching row of the opening movement is
                    // found by the indexer's economic index; the setters below assume such a row
                    // exists, which holds when the same indexers fed both lists.
                    MovimentoImobilizado movAberturaSocietaria = itemImobilizado.getMovimentoAbertura(MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
                    MovimentoImobilizadoIdx movImobIdx = movAberturaSocietaria.getMovimentoImobilizadoIdx(itemImobilizadoIdx.getParametroIndexador()
                                                                                                                            .getIndiceEconomico());

                    // Replaces the 0.0 placed by createIdxMovimentoImobilizado with the item's
                    // acquisition value and index value, so the opening movement records what was
                    // bought.
                    movImobIdx.setVlMovimento(itemImobilizadoIdx.getVlAquisicao());
                    movImobIdx.setVlIndEconomico(itemImobilizadoIdx.getVlIndEconomico());

                    // A missing residual starts equal to the acquisition value: an indexer row
                    // bought at 10000.0 with no residual gets a residual of 10000.0, as nothing
                    // has been depreciated yet.
                    if(itemImobilizadoIdx.getVlResidual() == null)
                        itemImobilizadoIdx.setVlResidual(itemImobilizadoIdx.getVlAquisicao());

                    // Repeats the same seeding for the fiscal opening movement, which is kept
                    // apart from the corporate one.
                    MovimentoImobilizado movAberturaFiscal = itemImobilizado.getMovimentoAbertura(MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);
                    movImobIdx = movAberturaFiscal.getMovimentoImobilizadoIdx(itemImobilizadoIdx.getParametroIndexador()
                                                                                                    .getIndiceEconomico());

                    movImobIdx.setVlMovimento(itemImobilizadoIdx.getVlAquisicao());
                    movImobIdx.setVlIndEconomico(itemImobilizadoIdx.getVlIndEconomico());

                    // The fiscal residual defaults independently, so a set corporate residual does
                    // not fill a missing fiscal one.
                    if(itemImobilizadoIdx.getVlResidualFiscal() == null)
                        itemImobilizadoIdx.setVlResidualFiscal(itemImobilizadoIdx.getVlAquisicao());
                }
            }
        }

        // Asset-level orphans are removed only after every item has been processed, then flushed
        // before the final save.
        dao.deleteOrphansFirst(imobilizado);
        dao.flush();

        // Sequences are renumbered after orphan removal, so the persisted numbers have no gaps
        // left by deleted children.
        imobilizado.renumerarSequencias();

        // Salva os dados de item e movimento
        dao.save(imobilizado);
    }

    /**
     * Retorna um movimentoImobilizado de aquisição
     * @param itemImobilizado
     * @return
     */
    private MovimentoImobilizado getMovimentoImobilizadoAquisicao(List<ParametroIndexador> indexadores,
                                                                  IndiceEconomico indiceEmpresa,
                                                                  ItemImobilizado itemImobilizado,
                                                                  MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado)
    {
        // Builds an unsaved acquisition movement; save adds it to the item, and it is written when
        // the asset is saved.
        MovimentoImobilizado movimentoImobilizado = new MovimentoImobilizado();
                             // Sequence 1 marks the first movement of the item; save renumbers
                             // sequences afterwards.
                             movimentoImobilizado.setNrSequencia(new Integer(1));
                             // Type "A" marks acquisition; possuiItensImobilizadoAtivo adds "A"
                             // values and subtracts every other type.
                             movimentoImobilizado.setDmTipoMovimento("A");
                             // The movement is dated at the item's new-acquisition date, the same
                             // date createIdxMovimentoImobilizado uses to look up index values.
                             movimentoImobilizado.setDtMovimento(itemImobilizado.getDtAquisicaoNovoItemImobilizado());
                             movimentoImobilizado.setItemImobilizado(itemImobilizado);
                             movimentoImobilizado.setUsuarioStamp(itemImobilizado.getUsuarioStamp());
                             movimentoImobilizado.setDmMetodoDepreciacaoImobilizado(metodoDepreciacaoImobilizado);
                             // Passes the indexers and the company index through; null or empty
                             // values make createIdxMovimentoImobilizado load them from the
                             // asset's company.
                             movimentoImobilizado.setMovimentosImobilizadosIdx(createIdxMovimentoImobilizado(itemImobilizado,indexadores,indiceEmpresa));


        // Define o objeto de log
        for(MovimentoImobilizadoIdx idx : movimentoImobilizado.getMovimentosImobilizadosIdx())
        {
            // The idx rows come back without stamps or a parent, so each one receives the item's
            // user and date stamps and a back-reference to this movement.
            idx.setUsuarioStamp(itemImobilizado.getUsuarioStamp());
            idx.setDataStamp(itemImobilizado.getDataStamp());
            idx.setMovimentoImobilizado(movimentoImobilizado);
        }

        return movimentoImobilizado;
    }

    /**
     * Prepares an item's children before saving or deleting: every tax-credit parcel is pointed at
     * its credit, and an external invoice is kept only when it has a person.
     */
    private void verificaDadosItem(ItemImobilizado itemImobilizado)
    {
        for (CreditoImposto creditoImposto : itemImobilizado.getCreditosImpostos())
        {
            for (ParcelaCreditoImposto parcelaCreditoImposto : creditoImposto.getParcelasCreditosImpostos())
            {
                parcelaCreditoImposto.setCreditoImposto(creditoImposto);
            }
        }

        // An external invoice without a person is treated as empty: it is removed from the item
        // instead of being saved.
        if (itemImobilizado.getNotaFornecedorForaDoSistema() != null)
        {
            if (itemImobilizado.getNotaFornecedorForaDoSistema().getPessoa() == null)
            {
                // Only an invoice that already has an id exists in the database and is deleted; a
                // transient one is just detached.
                if (itemImobilizado.getNotaFornecedorForaDoSistema().getIdNotaFornecedorForaSistema() != null)
                {
                    dao.delete(itemImobilizado.getNotaFornecedorForaDoSistema());
                }

                itemImobilizado.setNotaFornecedorForaDoSistema(null);
            }
            else
            {
                // A kept invoice gets the back-reference to its item so the association is stored
                // from both sides.
                itemImobilizado.getNotaFornecedorForaDoSistema().setItemImobilizado(itemImobilizado);
            }
        }
    }
    /**
     * Each item first passes through verificaDadosItem, so empty external invoices are removed
     * before the asset itself is deleted.
     */
    public void delete(Imobilizado imobilizado) 
    {
        for (ItemImobilizado item : imobilizado.getItensImobilizados())
        {
            this.verificaDadosItem(item);
        }

        dao.delete(imobilizado);
    }

    public List<Imobilizado> queryByExample(Imobilizado example) throws AntaraException 
    {
        // A "exemplificação" e a consulta em si é feita automagicamente pelo framework...
        List<Imobilizado> result = (List<Imobilizado>) dao.queryByExample(Imobilizado.class, example, new String[] { "idImobilizado" });

        // Initializes each result's management structure and its type, which the search list
        // needs.
        this.queryByExampleInitialize(result);

        return result;
    }

    /**
     * Shared by both asset searches; the structure's type is initialized only when the structure
     * is present.
     */
    private void queryByExampleInitialize(List<Imobilizado> result) 
    {
        for(Imobilizado imobilizado : result)
        {
            dao.initialize(imobilizado.getEstruturaGerencial());
            if(imobilizado.getEstruturaGerencial() != null)
                dao.initialize(imobilizado.getEstruturaGerencial().getTipoEstrutura());
        }
    }

    public List<ItemImobilizado> queryByExampleItemImobilizado(ItemImobilizado example) throws AntaraException 
    {
        // Returns the items without initializing any association.
        return dao.queryByExample(ItemImobilizado.class, example, new String[] { "idItemImobilizado" });
    }

    public List<GrupoImobilizado> queryByExampleGrupoImobilizado(GrupoImobilizado example) throws AntaraException 
    {
        // Group search; each result then gets both accounting suggestions initialized, as
        // getGrupoImobilizado does.
        List<GrupoImobilizado> result = (List<GrupoImobilizado>) dao.queryByExample(GrupoImobilizado.class, 
                                                                                            example, 
                                                                                            new String[] { "idGrupoImobilizado" });

        for (GrupoImobilizado grupoImobilizado : result)
        {
            dao.initialize(grupoImobilizado.getSugestaoContabil());
            dao.initialize(grupoImobilizado.getSugestaoContabilFiscal());
        }

        return result;
    }


    /**
     * Cria uma lista com os idx de item imobilizado
     * @param empresa
     * @param dtIndexador
     * @return
     * @throws AntaraException 
     */
    public List<ItemImobilizadoIdx> createIdxItemImobilizado(Empresa empresa,
                                                             LocalDate dtIndexador) throws AntaraException 
    {
        // Both BOs are fetched by name from XMLBusinessFactory on each call instead of using the
        // injected fields.
        ParametroIndexadorBO parametroIndexadorBO =
            (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");

        IndiceEconomicoBO indiceBO =
            (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

        // Builds one item idx per indexer of the company; if the company has no indexers (null)
        // the returned list is empty, not null.
        List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<ItemImobilizadoIdx> result = new ArrayList<ItemImobilizadoIdx>();
        if (parametrosIndexadores != null)
        {
            // The company's own index is looked up once and compared against each indexer's index
            // below.
            IndiceEconomico indiceEmpresa = indiceBO.get(empresa);

            for(ParametroIndexador parametroIndexador : parametrosIndexadores)
            {
                ItemImobilizadoIdx itemImobilizadoIdx = new ItemImobilizadoIdx();
                itemImobilizadoIdx.setParametroIndexador(parametroIndexador);

                // Define os dados de índice economico (IndiceEconomico + IndiceEconomicoValor)
                ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();
                valorIndiceEconomico.setDtValorIndEconomico(dtIndexador);
                valorIndiceEconomico.setIndiceEconomico(itemImobilizadoIdx.getParametroIndexador()
                                                                          .getIndiceEconomico());

                // The company's own index needs no conversion and keeps 1.0; any other index takes
                // its stored value on dtIndexador, so an indexer on a foreign index yields that
                // index's value on that date.
                Double vlIndEconomico = new Double(1.0);
                if(!valorIndiceEconomico.getIndiceEconomico().equals(indiceEmpresa))
                    vlIndEconomico = indiceBO.get(valorIndiceEconomico).getVlIndEconomico();

                itemImobilizadoIdx.setVlIndEconomico(vlIndEconomico);
                // All corporate and fiscal depreciation values start at 0.0, since a new item has
                // not depreciated yet.
                itemImobilizadoIdx.setVlDepreciacao(new Double(0.0));
                itemImobilizadoIdx.setVlDepreciacaoMensal(new Double(0.0)); 
                itemImobilizadoIdx.setVlDepreciacaoFiscal(new Double(0.0));
                itemImobilizadoIdx.setVlDepreciacaoMensalFiscal(new Double(0.0));

                result.add(itemImobilizadoIdx);
            } // for parametroIndexador
        } // if parametrosIndexadores

        return result;
    }

    /**
     * Cria uma lista com os idx de movimento imobilizado
     * @param itemImobilizado
     * @param indexadores
     * @param indice
     * @return
     * @throws AntaraException 
     */
    public List<MovimentoImobilizadoIdx> createIdxMovimentoImobilizado(ItemImobilizado itemImobilizado,
                                                                       List<ParametroIndexador> indexadores,
                                                                       IndiceEconomico indice) throws AntaraException
    {
        // BOs are obtained by name here as well; they are used only when the caller does not
        // supply indexers or the company index.
        ParametroIndexadorBO parametroIndexadorBO =
            (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");

        IndiceEconomicoBO indiceBO =
            (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

        // A null or empty indexer list falls back to the indexers of the item's company; this
        // needs the item linked to an asset with a company.
        List<ParametroIndexador> list = indexadores;
        if(list == null || list.size() == 0)
        	list = parametroIndexadorBO.getParametrosIndexadores(itemImobilizado.getImobilizado().getEmpresa());
        
        List<MovimentoImobilizadoIdx> result = new ArrayList<MovimentoImobilizadoIdx>();
        
        if (list != null)
        {
        	// A supplied company index avoids one lookup per call; save passes its own argument
        	// here, usually null.
        	IndiceEconomico indiceEmpresa = indice;
        	if(indiceEmpresa == null)
        		indiceEmpresa = indiceBO.get(itemImobilizado.getImobilizado().getEmpresa()); 

        	for(ParametroIndexador pain : list)
            {
                MovimentoImobilizadoIdx movimentoImobilizadoIdx = new MovimentoImobilizadoIdx();
                movimentoImobilizadoIdx.setParametroIndexador(pain);

                // Define os dados de índice economico (IndiceEconomico + IndiceEconomicoValor)
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                // Index values are read on the item's new-acquisition date, the same date given to
                // the acquisition movement.
                id.setDtValorIndEconomico(itemImobilizado.getDtAquisicaoNovoItemImobilizado());
                id.setIndiceEconomico(movimentoImobilizadoIdx.getParametroIndexador().getIndiceEconomico());

                Double vlIndEconomico = new Double(1.0);
                // As in createIdxItemImobilizado, the company's own index keeps 1.0 and every
                // other index is read from the stored values.
                if(!id.getIndiceEconomico().equals(indiceEmpresa))
                    vlIndEconomico = indiceBO.get(id).getVlIndEconomico();

                movimentoImobilizadoIdx.setVlIndEconomico(vlIndEconomico);
                // The movement value starts at 0.0; save overwrites it with the acquisition value
                // for opening movements.
                movimentoImobilizadoIdx.setVlMovimento(new Double(0.0));

                result.add(movimentoImobilizadoIdx);
            } // for
        } // if

        return result;
    }


    /**
     * Pesquisa a maior data de movimento de imobilizado
     *
     * @param empresa
     * @param dmTipoMovimento
     *
     * @return
     *
     * @throws AntaraException
     */
    public LocalDate maiorDataMovimentoImobilizado(Empresa empresa, String dmTipoMovimento) throws AntaraException 
    {
        // Finds the latest movement date of the given type among all items of all assets of the
        // company.
        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();

        hql.append("select max(moim.dtMovimento) ");
        hql.append("from MovimentoImobilizado moim ");

        hql.append("where moim.dmTipoMovimento = ? ");
            params.add(dmTipoMovimento);

        hql.append("  and moim.itemImobilizado.imobilizado.empresa.cdEmpresa = ? ");
            params.add(empresa.getCdEmpresa());

        Object result = dao.uniqueResult(hql.toString() ,params.toArray());

        // max over no rows gives null, which the method returns as is; callers must handle a
        // company with no movement of that type.
        if (result != null)
            return (LocalDate) result;
        else
            return null;
    }

    /**
     * Returns the next free movement sequence for the item, not the last used one: a maximum of 3
     * gives 4 and an item with no movements gives 1.
     */
    public Integer getLastSequenceMovimentoImobilizado(ItemImobilizado itemImobilizado) throws AntaraException 
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select max(movimentoImobilizado.nrSequencia) ");
        hql.append("from MovimentoImobilizado as movimentoImobilizado ");

        // Parte do "where
        hql.append("where movimentoImobilizado.itemImobilizado = ? ");


        // The item entity is compared against its id bound as the single positional parameter.
        Object result = dao.uniqueResult(hql.toString() ,itemImobilizado.getIdItemImobilizado());

        if (result != null)
        {
            int resultInt = ((Integer) result).intValue() + 1;

            return new Integer(resultInt);
        }
        else
        {
            return new Integer(1);
        }
    }

    /**
     * Returns the next free item sequence: an unsaved asset (no id) gives 0 without querying, an
     * asset with no items gives 1, and items numbered up to 5 give 6.
     */
    public Integer getLastSequenceItemImobilizado(Imobilizado imobilizado) throws AntaraException 
    {
        if(imobilizado.getIdImobilizado() == null)
            return new Integer(0);

        StringBuffer hql = new StringBuffer();

        hql.append("select max(itmo.sqItemImobilizado) ");
        hql.append("from ItemImobilizado as itmo ");

        // Parte do "where
        hql.append("where itmo.imobilizado.idImobilizado = ? ");

        Object result = dao.uniqueResult(hql.toString(), imobilizado.getIdImobilizado());

        if (result != null)
        {
            int resultInt = ((Integer) result).intValue() + 1;

            return new Integer(resultInt);
        }
        else
        {
            return new Integer(1);
        }
    }


    /**
     * Returns flat rows mapped into ItemImobilizadoQueryView by the column aliases; left joins
     * keep items that have no group, supplier or invoice, with those columns null.
     */
    public List<ItemImobilizadoQueryView> getItensImobilizados(SearchItemImobilizado searchItemImobilizado ) throws AntaraException 
    {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select itim.idItemImobilizado as idItemImobilizado ");
        hql.append("      ,itim.nrPatrimonio as nrPatrimonio ");
        hql.append("      ,itim.nmItemImobilizado as nmItemImobilizado ");
        hql.append("      ,itim.dtAquisicaoItemImobilizado as dtAquisicaoItemImobilizado ");
        hql.append("      ,itim.dtAquisicaoNovoItemImobilizado as dtAquisicaoNovoItemImobilizado ");
        hql.append("      ,grim.nmGrupoImobilizado as nmGrupoImobilizado ");
        hql.append("      ,pfii.nmFantasia as nmFantasiaFornecedor ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,itnf.sqItemNotaFornecedor as sqItemNotaFornecedor ");
        hql.append("  from      ItemImobilizado                      as itim ");
        hql.append(" inner join itim.imobilizado                     as imob ");
        hql.append(" inner join imob.empresa                         as empr ");
        hql.append("  left join itim.grupoImobilizado                as grim ");
        hql.append("  left join itim.pessoaFornecedorItemImobilizado as pfii ");
        hql.append("  left join itim.itemNotaFornecedor              as itnf ");
        hql.append("  left join itnf.notaFornecedor                  as nofo ");
        // The always-true condition lets every optional filter below start with "and" regardless
        // of which ones apply.
        hql.append(" where 1=1 ");

        // Both dates give an inclusive range; only one date gives an exact match on that date, not
        // an open-ended range.
        if(searchItemImobilizado.getDtAquisicaoInicial() != null
        && searchItemImobilizado.getDtAquisicaoFinal() != null)
        {
            hql.append("and itim.dtAquisicaoItemImobilizado between :dtAquisicaoInicial and :dtAquisicaoFinal ");
            params.put("dtAquisicaoInicial" ,searchItemImobilizado.getDtAquisicaoInicial());
            params.put("dtAquisicaoFinal" ,searchItemImobilizado.getDtAquisicaoFinal());
        }
        else
        if(searchItemImobilizado.getDtAquisicaoFinal() != null
        && searchItemImobilizado.getDtAquisicaoInicial() == null)
        {
            hql.append("and itim.dtAquisicaoItemImobilizado = :dtAquisicaoFinal ");
            params.put("dtAquisicaoFinal", searchItemImobilizado.getDtAquisicaoFinal());
        }
        else
        if(searchItemImobilizado.getDtAquisicaoInicial() != null
        && searchItemImobilizado.getDtAquisicaoFinal() == null)
        {
            hql.append("and itim.dtAquisicaoItemImobilizado = :dtAquisicaoInicial ");
            params.put("dtAquisicaoInicial", searchItemImobilizado.getDtAquisicaoInicial());
        }

        // The name is bound as given, with no wildcards added, so partial matches depend on the
        // caller including them.
        if(searchItemImobilizado.getNmImobilizado() != null
        && !"".equals(searchItemImobilizado.getNmImobilizado().trim()))
        {
            hql.append("and itim.nmItemImobilizado like :nmItemImobilizado ");
            params.put("nmItemImobilizado", searchItemImobilizado.getNmImobilizado());
        }

        if(searchItemImobilizado.getPessoaFornecedor() != null)
        {
            hql.append("and itim.pessoaFornecedorItemImobilizado.cdPessoa = :cdPessoa ");
            params.put("cdPessoa", searchItemImobilizado.getPessoaFornecedor().getCdPessoa());
        }

        if(searchItemImobilizado.getIdItemImobilizado() != null)
        {
            hql.append("and itim.idItemImobilizado = :idItemImobilizado ");
            params.put("idItemImobilizado", searchItemImobilizado.getIdItemImobilizado());
        }

        if(searchItemImobilizado.getNrPatrimonio() != null
        && !"".equals(searchItemImobilizado.getNrPatrimonio().trim()))
        {
            // A patrimony number matches either the item's own number or its asset's number.
            hql.append("and (itim.nrPatrimonio = :nrPatrimonio or imob.nrPatrimonio = :nrPatrimonio ) ");
            params.put("nrPatrimonio", searchItemImobilizado.getNrPatrimonio());
        }

        if(searchItemImobilizado.getEmpresa() != null)
        {
            hql.append("and empr.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", searchItemImobilizado.getEmpresa().getCdEmpresa());
        }

        // Only filled criteria were appended and put into the map, so every named parameter in the
        // text has a value.
        return dao.namedQuery(ItemImobilizadoQueryView.class, hql.toString(), params);
    }

    /**
     * Unlike getItem, only this item and its own associations are initialized, not its sibling
     * items.
     */
    public ItemImobilizado getPesquisaItemImobilizado(Serializable idItemImobilizado) throws AntaraException
    {
        ItemImobilizado itemImobilizado = dao.load(ItemImobilizado.class, idItemImobilizado);

        // initializeItemImobilizado reads the item right away, so an id that loads nothing ends in
        // a NullPointerException here.
        this.initializeItemImobilizado(itemImobilizado);

        return itemImobilizado;
    }

    /**
     * Initializes everything the item form reads: direct associations, the invoice and its
     * emitter, the indexers' indexes, every movement's idx indexes, the external invoice and every
     * tax credit with its parcels.
     */
    private void initializeItemImobilizado(ItemImobilizado itemImobilizado) throws AntaraException
    {
        dao.initialize(itemImobilizado.getImobilizado());
        dao.initialize(itemImobilizado.getGrupoImobilizado());
        dao.initialize(itemImobilizado.getItemNotaFornecedor());
        dao.initialize(itemImobilizado.getContaContabil());
        dao.initialize(itemImobilizado.getIndiceEconomico());

        // The invoice's emitter, idx rows and origin are reached only when the item comes from a
        // supplier invoice; the emitter path needs the invoice line to have its invoice.
        if (itemImobilizado.getItemNotaFornecedor() != null)
        {
            dao.initialize(itemImobilizado.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
            dao.initialize(itemImobilizado.getItemNotaFornecedor().getItensNotasFornecedoresIdx());
            if(itemImobilizado.getItemNotaFornecedor().getProcedencia() != null)
                dao.initialize(itemImobilizado.getItemNotaFornecedor().getProcedencia());
        }

        dao.initialize(itemImobilizado.getPessoaFornecedorItemImobilizado());

        // Each indexer's index is initialized so item idx rows can be shown by index without
        // further loads.
        for (ItemImobilizadoIdx itemImobilizadoIdx : itemImobilizado.getItensImobilizadosIdx())
        {
            dao.initialize(itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico());
        }

        // Pega os parametros indexadores
        for (MovimentoImobilizado movimentoImobilizado : itemImobilizado.getMovimentosImobilizados())
        {
            // Movements without idx rows are skipped; the others have the index of every idx row
            // initialized.
            if(movimentoImobilizado.getMovimentosImobilizadosIdx() != null
            &&  movimentoImobilizado.getMovimentosImobilizadosIdx().size() > 0)
            {
                for (MovimentoImobilizadoIdx movimentoImobilizadoIdx : movimentoImobilizado.getMovimentosImobilizadosIdx())
                    dao.initialize(movimentoImobilizadoIdx.getParametroIndexador().getIndiceEconomico());
            }
        }

        // The external invoice is initialized first and its person, product and species only when
        // it exists.
        dao.initialize(itemImobilizado.getNotaFornecedorForaDoSistema());
        if (itemImobilizado.getNotaFornecedorForaDoSistema() != null)
        {
            dao.initialize(itemImobilizado.getNotaFornecedorForaDoSistema().getPessoa());
            dao.initialize(itemImobilizado.getNotaFornecedorForaDoSistema().getProduto());
            dao.initialize(itemImobilizado.getNotaFornecedorForaDoSistema().getEspecieNotaFiscal());
        }

        // Each credit, its tax and every parcel are initialized, matching the credit-to-parcel
        // links verificaDadosItem sets on save.
        for(CreditoImposto creditoImposto : itemImobilizado.getCreditosImpostos())
        {
            dao.initialize(creditoImposto);
            dao.initialize(creditoImposto.getImposto());

            for(ParcelaCreditoImposto parcela : creditoImposto.getParcelasCreditosImpostos())
            {
                dao.initialize(parcela);
            }
        }
    }


    /**
     * The join gives one row per matching item, so several items of the same asset on this invoice
     * line repeat it; the first row is taken and null is returned when none match.
     */
    public Imobilizado getImobilizadoFromItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) 
    {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select imob from Imobilizado imob ");
        hql.append(" inner join imob.itensImobilizados itim ");
        hql.append(" where itim.itemNotaFornecedor.id = :idItemNota ", itemNotaFornecedor.getIdItemNotaFornecedor());

        List<Imobilizado> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        if (result.isEmpty())
            return null;

        Imobilizado imobilizado = result.get(0);

        this.initialize(imobilizado);

        return imobilizado;
    }
    
    /**
     * distinct collapses the per-item join rows, so each asset linked to the invoice line appears
     * once and is then fully initialized.
     */
    public List<Imobilizado> pesquisaImobilizadosFromItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) 
    {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select distinct imob from Imobilizado imob ");
        hql.append(" inner join imob.itensImobilizados itim ");
        hql.append(" where itim.itemNotaFornecedor.id = :idItemNota ", itemNotaFornecedor.getIdItemNotaFornecedor());

        List<Imobilizado> imobilizados = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        for (Imobilizado imobilizado : imobilizados)
        	this.initialize(imobilizado);

        return imobilizados;
    }

    /**
     * The inner join with items means an asset without items is never found by its patrimony
     * number.
     */
    public Imobilizado retornaImobilizado(String nrPatrimonio) throws AntaraException 
    {
        ArrayList<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select imob  ");
        hql.append("from Imobilizado as imob ");
        hql.append("inner join imob.itensImobilizados as itim ");

            hql.append("where imob.nrPatrimonio = ? ");
            params.add(nrPatrimonio);

        // A single asset or null is expected from the query.
        Imobilizado imobilizado = (Imobilizado) dao.uniqueResult(hql.toString(), params.toArray());

        if(imobilizado != null)
        {
            dao.initialize(imobilizado.getEmpresa());
            dao.initialize(imobilizado.getPessoaFornecedor());
            dao.initialize(imobilizado.getEstruturaGerencial());

            for (ItemImobilizado itemImobilizado : imobilizado.getItensImobilizados())
            {
                this.initializeItemImobilizado(itemImobilizado);

                // Beyond what initializeItemImobilizado does, every movement of every item is
                // itself initialized.
                for (MovimentoImobilizado movimentoImobilizado : itemImobilizado.getMovimentosImobilizados())
                    dao.initialize(movimentoImobilizado);
            }
        }

        return imobilizado;
    }


    /**
     * Returns every asset with the given patrimony number in the same company; the list includes
     * the asset itself when it is already stored with those values.
     */
    public List<Imobilizado> verificaExistenciaImobilizado(Imobilizado imobilizado) throws AntaraException 
    {
        ArrayList<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select imob  ");
        hql.append("from Imobilizado as imob ");

        hql.append("where imob.nrPatrimonio = ? ");
        params.add(imobilizado.getNrPatrimonio());

        hql.append(" and imob.empresa = ? ");
        params.add(imobilizado.getEmpresa());


        List<Imobilizado> result = dao.query(hql.toString(), params.toArray());

        return result;
    }

    public void importarArquivo(byte[] arquivoEmBytes,
                                UsuarioAntara usuario,
                                Empresa empresa,
                                IndiceEconomico indice,
                                Pessoa pessoaFornecedor,
                                LocalDate dataMovimento) throws AntaraException 
    {
        ImobilizadoCreator creator = new ImobilizadoCreator();
        // A new ImobilizadoCreator is made on each call, and the whole import is delegated to it.
        creator.importarArquivo(arquivoEmBytes, usuario, empresa,indice,pessoaFornecedor,dataMovimento);
    }


    /**
     * Same date rules as the item search: both dates give an inclusive range and a single date an
     * exact match.
     */
    public List<Imobilizado> getImobilizados(SearchImobilizado searchImobilizado) throws AntaraException 
    {
        ArrayList<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select imob ");
        hql.append("from Imobilizado as imob ");

        // Parte do "where
        hql.append("where 1 = 1 ");

        // Positional parameters are added in the order their clauses are appended, which keeps
        // each ? bound to the right value.
        if (searchImobilizado.getDtAquisicaoInicial() != null
        && searchImobilizado.getDtAquisicaoFinal() != null)
        {
            hql.append("and imob.dtAquisicao between ? and ? ");
            params.add(searchImobilizado.getDtAquisicaoInicial());
            params.add(searchImobilizado.getDtAquisicaoFinal());
        }
        else
        if(searchImobilizado.getDtAquisicaoFinal() != null
        && searchImobilizado.getDtAquisicaoInicial() == null)
        {
            hql.append("and imob.dtAquisicao = ? ");
            params.add(searchImobilizado.getDtAquisicaoFinal());
        }
        else
        if(searchImobilizado.getDtAquisicaoInicial() != null
        && searchImobilizado.getDtAquisicaoFinal() == null)
        {
            hql.append("and imob.dtAquisicao = ? ");
            params.add(searchImobilizado.getDtAquisicaoInicial());
        }

        if(searchImobilizado.getNmImobilizado() != null
        && !"".equals(searchImobilizado.getNmImobilizado().trim()))
        {
            // As in the item search, the name is bound without added wildcards.
            hql.append("and imob.nmImobilizado like ? ");
            params.add(searchImobilizado.getNmImobilizado());
        }

        if(searchImobilizado.getPessoaFornecedor() != null)
        {
            hql.append("and imob.pessoaFornecedor.cdPessoa = ? ");
            params.add(searchImobilizado.getPessoaFornecedor().getCdPessoa());
        }

        if(searchImobilizado.getNrPatrimonio() != null
        && !"".equals(searchImobilizado.getNrPatrimonio().trim()))
        {
            hql.append("and imob.nrPatrimonio = ? ");
            params.add(searchImobilizado.getNrPatrimonio());
        }

        if(searchImobilizado.getIdImobilizado() != null)
        {
            hql.append("and imob.idImobilizado = ? ");
            params.add(searchImobilizado.getIdImobilizado());
        }

        if(searchImobilizado.getEmpresa() != null)
        {
            hql.append("and imob.empresa = ? ");
            params.add(searchImobilizado.getEmpresa());
        }

        List<Imobilizado> listImobilizado = dao.query(hql.toString(), params.toArray());

        // Each result gets its company, supplier and management structure initialized for the list
        // view, but not its items.
        for(Imobilizado imobilizado : listImobilizado)
        {
            dao.initialize(imobilizado.getEmpresa());
            dao.initialize(imobilizado.getPessoaFornecedor());
            dao.initialize(imobilizado.getEstruturaGerencial());
        }

        return listImobilizado;
    }

    /**
     * Returns the item once per movement when it belongs to the company and uses the given index,
     * and an empty list otherwise, including when the item has no movements at all.
     */
    public List<ItemImobilizado> possuiDepreciacao(ItemImobilizado itemImobilizadoPesquisa,
                                                   Integer cdEmpresa,
                                                   Integer idIndiceEconomico) throws PersistenceMechanismException
    {
    StringBuffer hql = new StringBuffer();
    ArrayList<Object> params = new ArrayList<Object>();

    hql.append("select      itim                                ");
    hql.append("  from      ItemImobilizado             as itim ");
    hql.append(" inner join itim.movimentosImobilizados as moim ");
    hql.append(" inner join itim.imobilizado            as imob ");
    hql.append(" inner join imob.empresa                as empr ");
    hql.append(" inner join itim.indiceEconomico        as inec ");
    hql.append(" where      itim.idItemImobilizado = ?          ");
                            params.add(itemImobilizadoPesquisa.getIdItemImobilizado());
    hql.append("   and empr.cdEmpresa = ? ");
                          params.add(cdEmpresa);
    hql.append("   and inec.idIndiceEconomico = ? ");
                          params.add(idIndiceEconomico);

    List<ItemImobilizado> result = (List<ItemImobilizado>) dao.query(hql.toString(), params.toArray());

    return result;
}

    @AntaraTransactional(propagation=Propagation.REQUIRED)
    public void save(ItemImobilizado itemImobilizado) throws AntaraException 
    {
        // Removes and flushes orphans before saving the item on its own, the same order the full
        // asset save uses.
        dao.deleteOrphansFirst(itemImobilizado);
        dao.flush();
        dao.save(itemImobilizado);
    }

    @AntaraTransactional(propagation=Propagation.REQUIRED)
    public void saveGrupoImobilizado(GrupoImobilizado grupoImobilizado,
                                     Boolean atualizaItensImobilizado) throws AntaraException 
    {
        // The group is saved first and, on request, its values are copied into every item of the
        // group inside the same transaction.
        try
        {
            // Salva o Grupo Imobilizado
            dao.save(grupoImobilizado);

            // The Boolean is unboxed, so null throws NullPointerException, which the generic catch
            // below wraps in SystemException.
            if(atualizaItensImobilizado)
            {
                // Pesquisa os itens imobilizados que possuiem o Grupo Imobilizado retornado
                ItemImobilizado itemExample = new ItemImobilizado();
                                // The example sets only the group, so the search matches items by
                                // group.
                                itemExample.setGrupoImobilizado(grupoImobilizado);

                List<ItemImobilizado> listaItens = this.queryByExampleItemImobilizado(itemExample);

                // Altera o número depreciação
                for(ItemImobilizado itemImobilizado : listaItens)
                {
                    // Only the corporate months and the annual percentage are copied; the fiscal
                    // depreciation months of existing items are kept.
                    itemImobilizado.setNrMesesDepreciacao(grupoImobilizado.getNrMesesDepreciacao());
                    itemImobilizado.setPeDepreciacao(grupoImobilizado.getPeDepreciacaoAnual());
                    dao.save(itemImobilizado);
                }
            }
        }
        catch (AntaraException e)
        {
            // AntaraException is rethrown unchanged, while any other exception is wrapped in
            // SystemException with its message and cause.
            e.printStackTrace();
            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SystemException(e.getMessage(), e);
        }
    }

    public List<MovimentoImobilizadoIdx> createIdxMovimentoImobilizado(LocalDate dtMovimento,
                                                                        Empresa empresa,
                                                                        String tipoCriacao) throws AntaraException
    {
        // A new factory is made per call and given the injected BOs, unlike the item-based
        // overload, which fetches its own.
        MovimentoImobilizadoIdxFactory factory = new MovimentoImobilizadoIdxFactory();
        factory.setIndiceEconomicoBO(indiceEconomicoBO);
        factory.setParametroIndexadorBO(parametroIndexadorBO);

        return factory.create(dtMovimento, empresa, tipoCriacao);
    }

    public List<Imobilizado> queryByExample(ItemImobilizado example) 
    {
        // Runs the example query for the asset class without initializing anything.
        List<Imobilizado> queryResult = dao.queryByExample(Imobilizado.class, example);
        return queryResult;
    }

    /**
     * Returns items matching the example, with no associations initialized.
     */
    public List<ItemImobilizado> queryItensByExample(ItemImobilizado example) 
    {
        List<ItemImobilizado> queryResult = dao.queryByExample(ItemImobilizado.class, example);
        return queryResult;
    }

    public void delete(GrupoImobilizado bean) 
    {
        dao.delete(bean);
    }

    public List<GrupoImobilizado> queryByExample(GrupoImobilizado example) 
    {
        // Unlike queryByExampleGrupoImobilizado, the accounting suggestions are not initialized
        // here.
        List<GrupoImobilizado> queryResult = dao.queryByExample(GrupoImobilizado.class, example);

        return queryResult;
    }

    public void save(MovimentoImobilizado movimentoImobilizado)
    {
        dao.save(movimentoImobilizado);
    }


    public void delete(ItemImobilizado itemImobilizado)
    {
        dao.delete(itemImobilizado);
    }

    /**
     * @param imobilizadoExample
     * @param itemImobilizadoExample
     * @return 
     */
    public List<Imobilizado> queryImobilizadoForm(Imobilizado imobilizadoExample,
                                                  ItemImobilizado itemImobilizadoExample)
    {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select imob ");
        hql.append("from Imobilizado imob ");
        // createWhere returns the condition text for the asset example and adds its values to
        // params, so these values come first.
        hql.append(dao.createWhere(Imobilizado.class, imobilizadoExample,"imob", params));

        // The item subquery is added only when the item example has a query field filled;
        // otherwise only asset fields filter.
        if (itemImobilizadoExample.hasAnyQueryFieldFilled())
        {
            hql.append("and exists (select 1 ");
            hql.append("            from ItemImobilizado itim ");
            
            // The item criteria go into the same params list after the asset's, keeping the
            // positional order aligned with the text.
            hql.append(dao.createWhere(ItemImobilizado.class, itemImobilizadoExample,"itim", params));

            // Ties the subquery to the outer asset, so an asset matches when at least one of its
            // items meets the item criteria.
            hql.append("            and itim.imobilizado = imob) ");
        }

        List<Imobilizado> result = dao.query(hql.toString(), params.toArray());

        this.queryByExampleInitialize(result);

        return result;
    }

    /**
     * verifica se determinado grupo imobilizado possui imobolizado ativo
     * @param grupo
     * @param indice
     * @return
     */
    public boolean possuiItensImobilizadoAtivo(GrupoImobilizado grupo,
                                               IndiceEconomico indice)
    {
        ArrayList<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        // Sums each item's values for the given index: "A" rows add and every other type
        // subtracts, giving the value still on the books per item.
        hql.append("select     sum(CASE WHEN moim.dmTipoMovimento = 'A' ");
        hql.append("                    THEN midx.vlMovimento           ");
        hql.append("                    ELSE -midx.vlMovimento          ");
        hql.append("               END),                                ");
        hql.append("           itim.idItemImobilizado                   ");
        hql.append(" from      MovimentoImobilizadoIdx   as midx ");
        hql.append("inner join midx.movimentoImobilizado as moim ");
        hql.append("inner join moim.itemImobilizado      as itim ");
        hql.append("inner join itim.grupoImobilizado     as grim ");
        hql.append("inner join midx.parametroIndexador   as pain ");
        hql.append("inner join pain.indiceEconomico      as inec ");

        hql.append("where grim.idGrupoImobilizado = ? ");
                               params.add(grupo.getIdGrupoImobilizado());

        hql.append("  and inec.idIndiceEconomico = ?  ");
                               params.add(indice.getIdIndiceEconomico());

        // Grouping yields one row per item in the group, with the sum and the item id.
        hql.append("group by itim.idItemImobilizado ");

        List<Object[]> objs = dao.query(hql.toString(), params.toArray());

        // verifica em cada item imobilizado, o valor depreciado
        for(Object[] obj : objs)
        {
            // Returns true at the first item with a positive balance: an acquisition of 1000.0
            // with later movements of 300.0 and 200.0 leaves 500.0 and counts as active, while a
            // balance of exactly 0 does not.
            if(new Double(0) < (Double)obj[0])
                return true;

        }

        // False when no item has a positive balance, including a group with no movements for this
        // index.
        return false;
    }
}
