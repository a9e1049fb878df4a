package unnamed

/**
 * The body type the seven `network/webservice/recipes/Empty*ResultType` tokens name as their type
 * argument; written from that use: no caller reads a member of it.
 */
class ResultBody
