package app.profile.data

/**
 * An entry of the settings profile list: a profile ([ProfileItem]) or the add-profile footer
 * ([FooterProfileItem]).
 */
interface ProfileListItem
