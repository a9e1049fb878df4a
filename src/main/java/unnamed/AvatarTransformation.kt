package unnamed

/**
 * The profile avatar's Coil transformation (ProfileDashboardFragment): the picture cropped to a
 * circle, which Coil's CircleCropTransformation does.
 */
typealias AvatarTransformation = coil.transform.CircleCropTransformation
