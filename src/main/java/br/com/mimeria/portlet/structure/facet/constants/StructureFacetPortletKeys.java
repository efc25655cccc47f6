/*
 * Holds the portlet name shared by its components.
 */
package br.com.mimeria.portlet.structure.facet.constants;

public class StructureFacetPortletKeys {

	public static final String STRUCTURE_FACET =
		"br_com_mimeria_portlet_structure_facet_StructureFacetPortlet";

}
