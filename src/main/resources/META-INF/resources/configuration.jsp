<%@ include file="/init.jsp" %>

<liferay-portlet:actionURL portletConfiguration="<%= true %>" var="configurationActionURL" />

<aui:form action="<%= configurationActionURL %>" method="post" name="fm" onSubmit='<%= "event.preventDefault(); " + renderResponse.getNamespace() + "saveConfiguration();" %>'>
	<aui:input name="<%= Constants.CMD %>" type="hidden" value="<%= Constants.UPDATE %>" />
	<aui:input name="preferences--structureIds--" type="hidden" />

	<liferay-ui:input-move-boxes
		leftBoxName="currentStructureIds"
		leftList="<%= structureFacetDisplayContext.getCurrentStructureNames() %>"
		leftReorder="<%= true %>"
		leftTitle="current"
		rightBoxName="availableStructureIds"
		rightList="<%= structureFacetDisplayContext.getAvailableStructureNames() %>"
		rightTitle="available"
	/>

	<aui:button-row>
		<aui:button type="submit" />
	</aui:button-row>
</aui:form>

<aui:script>
	function <portlet:namespace />saveConfiguration() {
		var form = document.getElementById('<portlet:namespace />fm');

		var options = form.elements['<portlet:namespace />currentStructureIds'].options;

		form.elements['<portlet:namespace />preferences--structureIds--'].value = Array.prototype.map.call(
			options,
			function(option) {
				return option.value;
			}
		).join(',');

		submitForm(form);
	}
</aui:script>
