/*
 * Reports a missing purchase tariff and builds the text that says which data had no match. One
 * path turns a list of product codes into an I18nMessage, keeps the list on the instance and
 * throws it from getInstance. The other path starts from an order line, an expediente line or an
 * ExpedienteCompra row. It reduces each related entity to a code and name pair and renders the
 * pairs through the String-based mountMessage into an HTML block. The constructor itself then
 * throws that block inside a BusinessRuleException.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompra;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

public class TarifaCompraInexistenteException extends BusinessRuntimeException{

    /**
     * Product codes with no tariff. Only getInstance sets this field, so it stays null for
     * instances made through the public message constructors.
     */
    private List<String> cdsProdutos;
    
    public TarifaCompraInexistenteException(String message) {
        super(message); 
    }
    
    public TarifaCompraInexistenteException(I18nMessage message) {
        super(message);
    }
    
    /**
     * Builds the product message, creates the exception with it, stores the same list object in
     * cdsProdutos and throws the result instead of returning it, so a call never completes
     * normally. The exception is unchecked, since the method throws it without a throws clause.
     */
    public static TarifaCompraInexistenteException getInstance(List<String> cdsProdutos){
        I18nMessage messageProdutos = mountMessageProduto(cdsProdutos);
        
        TarifaCompraInexistenteException tarifaCompraInexistenteException = new TarifaCompraInexistenteException(messageProdutos);
        tarifaCompraInexistenteException.cdsProdutos = cdsProdutos;
        
        throw tarifaCompraInexistenteException;
    }
    
    /**
     * The header is the DADOS_NAO_ENCONTRADOS key, the literal " -> " and the TARIFA_COMPRA key.
     * The list must be non-null because forEach is called on it; an empty list leaves only the
     * header.
     */
    private static I18nMessage mountMessageProduto(List<String> cdsProdutos){
        Message message = I18nMessage.create()
                .concatI18n("DADOS_NAO_ENCONTRADOS")
                .concat(" -> ")
                .concatI18n("TARIFA_COMPRA");

        // For each code the lambda chains a line break, the PRODUTO key and ": " plus the code;
        // codes 10 and 20 give two such lines after the header, in list order.
        cdsProdutos.forEach(cdProduto -> message.concat("\n").concatI18n("PRODUTO").concat(": " + cdProduto));
        
        // end() yields the I18nMessage that getInstance hands to the constructor.
        return message.end();
    }

    public List<String> getCdsProdutos() {
        return cdsProdutos;
    }
    
    
    /**
     * Never yields an instance: it always throws a BusinessRuleException carrying the HTML block.
     * Company, year and agenciador come from the parent order. Animal base, skin state, skin
     * characteristic, country and product come from the line. Class and size come from the
     * classificado. A null line or order fails with a NullPointerException before any message is
     * built.
     */
    public TarifaCompraInexistenteException(ClassificadoPedidoCompraCouro classificado) throws BusinessRuleException {
        ItemPedidoCompraCouro item = classificado.getItemPedidoCompraCouro();
        PedidoCompraCouro pai = item.getPedidoCompraCouro();

        throw new BusinessRuleException(mountMessage(
                pai.getEmpresa(),
                pai.getNrAno(),
                item.getAnimalBase(),
                item.getEstadoPele(),
                item.getCaracteristicaPele(),
                item.getPais(),
                pai.getAgenciador(),
                classificado.getClasse(),
                classificado.getTamanho(),
                item.getProduto()
        ));
    }

    /**
     * Same flow as the order-line constructor, with the LoteExpediente as the line and its
     * Expediente as the parent supplying the same fields.
     */
    public TarifaCompraInexistenteException(ClassificadoExpediente classificado) throws BusinessRuleException {
        LoteExpediente item = classificado.getLoteExpediente();
        Expediente pai = item.getExpediente();

        throw new BusinessRuleException(mountMessage(
                pai.getEmpresa(),
                pai.getNrAno(),
                item.getAnimalBase(),
                item.getEstadoPele(),
                item.getCaracteristicaPele(),
                item.getPais(),
                pai.getAgenciador(),
                classificado.getClasse(),
                classificado.getTamanho(),
                item.getProduto()
        ));
    }
    
    /**
     * Works from an already flattened row: each code and name pair is passed only when its id
     * getter is non-null, otherwise both are null and that entry shows as empty. Country and
     * agenciador send their id as the code, and the product pair is guarded by its own code. This
     * constructor also always throws a BusinessRuleException.
     */
    public TarifaCompraInexistenteException(ExpedienteCompra classificadoExpediente) throws BusinessRuleException{
        throw new BusinessRuleException(mountMessage(
                classificadoExpediente.getCdEmpresa(),
                classificadoExpediente.getNrAno(),
                classificadoExpediente.getIdGrupoAnimal() == null ? null : classificadoExpediente.getCdGrupoAnimal(),
                classificadoExpediente.getIdGrupoAnimal() == null ? null : classificadoExpediente.getNmGrupoAnimal(),
                classificadoExpediente.getIdAnimalBase() == null ? null : classificadoExpediente.getCdAnimalBase(),
                classificadoExpediente.getIdAnimalBase() == null ? null : classificadoExpediente.getNmAnimalBase(),
                classificadoExpediente.getIdEstadoPele() == null ? null : classificadoExpediente.getCdEstadoPele(),
                classificadoExpediente.getIdEstadoPele() == null ? null : classificadoExpediente.getNmEstadoPele(),
                classificadoExpediente.getIdCaracteristicaPele() == null ? null : classificadoExpediente.getCdCaracteristicaPele(), 
                classificadoExpediente.getIdCaracteristicaPele() == null ? null : classificadoExpediente.getNmCaracteristicaPele(), 
                classificadoExpediente.getIdPais() == null ? null : classificadoExpediente.getIdPais(), 
                classificadoExpediente.getIdPais() == null ? null : classificadoExpediente.getNmPais(), 
                classificadoExpediente.getIdAgenciador() == null ? null : classificadoExpediente.getIdAgenciador(), 
                classificadoExpediente.getIdAgenciador() == null ? null : classificadoExpediente.getNmAgenciador(), 
                classificadoExpediente.getIdClasse() == null ? null : classificadoExpediente.getCdClasse(), 
                classificadoExpediente.getIdClasse() == null ? null : classificadoExpediente.getNmClasse(), 
                classificadoExpediente.getIdTamanho() == null ? null : classificadoExpediente.getCdTamanho(), 
                classificadoExpediente.getIdTamanho() == null ? null : classificadoExpediente.getNmTamanho(), 
                classificadoExpediente.getIdModuloClasse() == null ? null : classificadoExpediente.getCdModuloClasse(), 
                classificadoExpediente.getIdModuloClasse() == null ? null : classificadoExpediente.getNmModuloClasse(), 
                classificadoExpediente.getCdProduto() == null ? null : classificadoExpediente.getCdProduto(), 
                classificadoExpediente.getCdProduto() == null ? null : classificadoExpediente.getNmProduto()
        ));
    }
    
    /**
     * Turns entities into code and name pairs for the String overload. empresa must be non-null
     * because its code is read without a check; every other null entity becomes a null pair. The
     * animal group is the parent of animalBase and the class module is the parent of classe, so
     * either pair is null when the child or its parent is missing.
     */
    private String mountMessage(
            Empresa empresa,
            Integer nrAno,
            DetalheCaracteristica animalBase, 
            DetalheCaracteristica estadoPele,
            DetalheCaracteristica caracteristicaPele,
            Pais pais,
            Agenciador agenciador,
            DetalheCaracteristica classe,
            DetalheCaracteristica tamanho,
            Produto produto
    ){
        return mountMessage(
                empresa.getCdEmpresa(),
                nrAno,
                animalBase == null ? null : animalBase.getDetalheCaracteristicaPai() == null ? null : animalBase.getDetalheCaracteristicaPai().getCdDetalheCaracteristica(),
                animalBase == null ? null : animalBase.getDetalheCaracteristicaPai() == null ? null : animalBase.getDetalheCaracteristicaPai().getNmDetalheCaracteristica(),
                animalBase == null ? null : animalBase.getCdDetalheCaracteristica(),
                animalBase == null ? null : animalBase.getNmDetalheCaracteristica(), 
                estadoPele == null ? null : estadoPele.getCdDetalheCaracteristica(), 
                estadoPele == null ? null : estadoPele.getNmDetalheCaracteristica(), 
                caracteristicaPele == null ? null : caracteristicaPele.getCdDetalheCaracteristica(), 
                caracteristicaPele == null ? null : caracteristicaPele.getNmDetalheCaracteristica(), 
                pais == null ? null : pais.getIdPais(), 
                pais == null ? null : pais.getNmPais(),
                agenciador == null ? null : agenciador.getIdAgenciador(), 
                agenciador == null ? null : agenciador.getNmAgenciador(),
                classe == null ? null : classe.getCdDetalheCaracteristica(), 
                classe == null ? null : classe.getNmDetalheCaracteristica(),
                tamanho == null ? null : tamanho.getCdDetalheCaracteristica(), 
                tamanho == null ? null : tamanho.getNmDetalheCaracteristica(), 
                classe == null ? null : classe.getDetalheCaracteristicaPai() == null ? null :classe.getDetalheCaracteristicaPai().getCdDetalheCaracteristica(), 
                classe == null ? null : classe.getDetalheCaracteristicaPai() == null ? null :classe.getDetalheCaracteristicaPai().getNmDetalheCaracteristica(), 
                produto == null ? null : produto.getCdProduto(), 
                produto == null ? null : produto.getNmProduto()
        );
    }
    
    /**
     * Renders the HTML block in order: header, year and company, the group and module lines, then
     * one line for each remaining pair as code-name.
     */
    private String mountMessage(
            Integer cdEmpresa, 
            Integer nrAno,
            String cdGrupoAnimal,
            String nmGrupoAnimal,
            String cdAnimalBase, 
            String nmAnimalBase, 
            String cdEstadoPele,
            String nmEstadoPele,
            String cdCaracteristicaPele,
            String nmCaracteristicaPele,
            Integer cdPais, 
            String nmPais,
            Integer idAgenciador, 
            String nmAgenciador,
            String cdClasse, 
            String nmClasse,
            String cdTamanho, 
            String nmTamanho, 
            String cdModuloClasse, 
            String nmModuloClasse,
            String cdProduto, 
            String nmProduto
            ) {
        
        // The group line counts as filled only when both the animal base code and the group code
        // exist, and the module line only when both the class and module codes exist. For example,
        // a group code with no animal base code still shows the group as missing.
        boolean hasGrupoAnimal = cdAnimalBase != null && cdGrupoAnimal != null;
        boolean hasModuloClasse = cdClasse != null && cdModuloClasse != null;
        
        
        // The lines after the module print a single space when their code is null, otherwise the
        // code, a hyphen and the name. A cdClasse "A" with nmClasse "Primeira" gives "A-Primeira".
        // A null name prints as "null", and so does a null nrAno on the year line.
        String message = "<html>"
                +DefaultMessages.get("DADOS_NAO_ENCONTRADOS") + " -> " + DefaultMessages.get("TARIFA_COMPRA")
                + "<br> <br>"
                + DefaultMessages.get("ANO") + ": " + nrAno
                + "<br>"
                + DefaultMessages.get("EMPRESA") + ": "+ (cdEmpresa == null ? " " : cdEmpresa)
                + "<br>"
                // rótulos sem valor informado são destacados em negrito e itálico
                + (hasGrupoAnimal ? "" : "<b><i> ")
                + DefaultMessages.get("GRUPO_ANIMAL") + (hasGrupoAnimal ? ": " : ": </b></i>")
                + (hasGrupoAnimal ? cdGrupoAnimal + "-" + nmGrupoAnimal : "")
                + "<br>"
                + (hasModuloClasse ? "" : "<b><i> ")
                + DefaultMessages.get("MODULO_CLASSE") + (hasModuloClasse ? ": " : ": </b></i>")
                + (hasModuloClasse ? cdModuloClasse + "-" + nmModuloClasse : "")
                + "<br> <br>"
                + DefaultMessages.get("ANIMAL_BASE") + ": " + (cdAnimalBase == null ? " " : cdAnimalBase + "-" + nmAnimalBase)
                + "<br>"
                + DefaultMessages.get("ESTADO_PELE") + ": " + (cdEstadoPele == null ? " " : cdEstadoPele + "-" + nmEstadoPele)
                + "<br>"
                + DefaultMessages.get("CARAC_PELE") + ": " + (cdCaracteristicaPele == null ? " " : cdCaracteristicaPele + "-" + nmCaracteristicaPele)
                + "<br>"
                + DefaultMessages.get("PAIS") + ": " + (cdPais == null ? " " : cdPais + "-" + nmPais)
                + "<br>"
                + DefaultMessages.get("AGENCIADOR") + ": " + (idAgenciador == null ? " " : idAgenciador + "-" + nmAgenciador)
                + "<br>"
                + DefaultMessages.get("CLASSE") + ": " + (cdClasse == null ? " " : cdClasse + "-" + nmClasse)
                + "<br>"
                + DefaultMessages.get("TAMANHO") + ": " + (cdTamanho == null ? " " : cdTamanho + "-" + nmTamanho)
                + "<br>"
                + DefaultMessages.get("PRODUTO") + ": " + (cdProduto == null ? " " : cdProduto + "-" + nmProduto)
                + "</html>"
        ;
        
        return message;
    }
}
