/*
 * Lists the grouping options for a stock control report, each with a string code, an integer ordem
 * and a display label. The constructor does not set the label. toString calls getMeaning, which
 * builds the label through DefaultMessages on first use and caches it in the constant's meaning
 * field, so later calls return the stored text. The static factory builds a Domain from sixteen of
 * the seventeen constants, leaving out ANIMAL_PELO_MES_PRODUTO, and takes its labels from
 * toString, which also fills each cache.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioControleEstoque implements EnumDomain {

    SEM_QUEBRA("SEM_QUEBRA", 0),
    ARTIGO("ARTIGO", 1),
    ESPESSURA("ESPESSURA", 2),
    ESTADO_PELE("ESTADO_PELE", 3),
    ARTIGO_ESPESSURA("ARTIGO_ESPESSURA",4),
    LOCALIZACAO_ESTOQUE("LOCALIZACAO_ESTOQUE",5),
    ANIMAL_BASE("ANIMAL_BASE",6),
    CLASSE("CLASSE",7),
    GRUPO_PRODUTO("GRUPO_PRODUTO",8),
    ORIGEM("ORIGEM",9),
    FORNECEDOR("FORNECEDOR",10),
    DATA_ENTRADA_ESTOQUE("DATA_ENTRADA_ESTOQUE",11),
    ANIMAL_PELO_MES_PRODUTO("ANIMAL_PELO_MES_PRODUTO",12),
	UNIDADE_MEDIDA("UNIDADE_MEDIDA",13),
	EXPEDIENTE_OP_VOLUME("EXPEDIENTE_OP_VOLUME",14),
	VOLUME("VOLUME",15),
	LOCALIZACAO_ESTOQUE_VOLUME("LOCALIZACAO_ESTOQUE_VOLLUME",5);

    /**
     * Only value is final. meaning starts null and is filled by getMeaning, and since each
     * constant is a single shared instance, the cached label is shared by every caller.
     */
    private final String value;
    private String meaning;
    /**
     * Set once by the constructor and exposed only through getOrdem; nothing in this enum orders
     * constants by it.
     */
    private int ordem;
    
    private TipoRelatorioControleEstoque(String value, int ordem) {
        this.value = value;
        this.ordem = ordem;
    }
    
    /**
     * The constant array and the label array are matched by position, so both must list the same
     * constants in the same order; adding an option means extending both.
     */
    public static Domain createDomainSem_ANIMAL_PELO_MES_PRODUTO() {
        return new Domain(new TipoRelatorioControleEstoque[] {SEM_QUEBRA, ARTIGO, ESPESSURA, ESTADO_PELE,
                ARTIGO_ESPESSURA, LOCALIZACAO_ESTOQUE, ANIMAL_BASE, CLASSE, GRUPO_PRODUTO,
                ORIGEM, FORNECEDOR, DATA_ENTRADA_ESTOQUE, UNIDADE_MEDIDA, EXPEDIENTE_OP_VOLUME, VOLUME, LOCALIZACAO_ESTOQUE_VOLUME }, 
                new String[]    {SEM_QUEBRA.toString(), ARTIGO.toString(), ESPESSURA.toString(), ESTADO_PELE.toString(),
                ARTIGO_ESPESSURA.toString(), LOCALIZACAO_ESTOQUE.toString(), ANIMAL_BASE.toString(), CLASSE.toString(), GRUPO_PRODUTO.toString(),
                ORIGEM.toString(), FORNECEDOR.toString(), DATA_ENTRADA_ESTOQUE.toString(), UNIDADE_MEDIDA.toString(), EXPEDIENTE_OP_VOLUME.toString(), VOLUME.toString(), LOCALIZACAO_ESTOQUE_VOLUME.toString()});
    }
    
    public String toString() {
        return this.getMeaning();
    }
    
    private String getMeaning() {
        // A null meaning marks a label not yet built. Once set, it is never rebuilt, so the label
        // reflects the messages available at the first call.
        if (this.meaning == null) {
            switch (this) {
                case SEM_QUEBRA:
                    this.meaning = DefaultMessages.get("SEM_QUEBRA");
                    break;
                case ARTIGO:
                    this.meaning = DefaultMessages.get("ARTIGO");
                    break;
                case ESPESSURA:
                    this.meaning = DefaultMessages.get("ESPESSURA");
                    break;
                case ESTADO_PELE:
                    this.meaning = DefaultMessages.get("ESTADO_PELE");
                    break;
                // Composite labels join other message keys instead of having a key of their own.
                // For example, ARTIGO_ESPESSURA yields the ARTIGO label, a space, then the
                // ESPESSURA label.
                case ARTIGO_ESPESSURA:
                    this.meaning = DefaultMessages.get("ARTIGO") + " " + DefaultMessages.get("ESPESSURA");
                    break;
                case LOCALIZACAO_ESTOQUE:
                    this.meaning = DefaultMessages.get("LOCALIZACAO_ESTOQUE");
                    break;
                case ANIMAL_BASE:
                    this.meaning = DefaultMessages.get("ANIMAL_BASE");
                    break;
                case CLASSE:
                    this.meaning = DefaultMessages.get("CLASSE");
                    break;
                case GRUPO_PRODUTO:
                    this.meaning = DefaultMessages.get("GRUPO_PRODUTO");
                    break;
                case ORIGEM:
                    this.meaning = DefaultMessages.get("ORIGEM");
                    break;
                case FORNECEDOR:
                    this.meaning = DefaultMessages.get("FORNECEDOR");
                    break;
                case DATA_ENTRADA_ESTOQUE:
                    this.meaning = DefaultMessages.get("DATA_ENTRADA_ESTOQUE");
                    break;
                // Joins four message labels with hyphens, in this order: ANIMAL_BASE, TIPO_PELO,
                // MES_ANO, PRODUTO.
                case ANIMAL_PELO_MES_PRODUTO:
                    this.meaning = DefaultMessages.get("ANIMAL_BASE") + "-" + DefaultMessages.get("TIPO_PELO")+"-"+DefaultMessages.get("MES_ANO")+"-"+DefaultMessages.get("PRODUTO");
                    break;
                case UNIDADE_MEDIDA:
                    this.meaning = DefaultMessages.get("UNIDADE_MEDIDA");
                    break;
                case EXPEDIENTE_OP_VOLUME:
                    this.meaning = DefaultMessages.get("EXPEDIENTE_OP_VOLUME");
                    break;
                case VOLUME:
                    this.meaning = DefaultMessages.get("VOLUME");
                    break;
                case LOCALIZACAO_ESTOQUE_VOLUME:
                    // Joins the LOCALIZACAO_ESTOQUE and VOLUME labels with a slash.
                    this.meaning = DefaultMessages.get("LOCALIZACAO_ESTOQUE")+"/"+DefaultMessages.get("VOLUME");
                    break;
                // Every constant has its own case above, so no constant reaches this branch;
                // reaching it would leave meaning null.
                default:
                    break;
            }
        }
        return this.meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

	public int getOrdem() {
		return ordem;
	}

}
